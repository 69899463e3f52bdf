/*
 * Composes one grid cell inside a ConstraintLayout scope: the real cell when the index falls
 * within the row, otherwise a filler spacer. Both are sized from the row's shared max height. The
 * scope is reset before its children are declared, and a helper change is reported after
 * composition.
 */
package com.calsanix.ui.views.reusable.constraintGrid

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.collections.immutable.ImmutableList

private class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val index: Int,
    private val row: ImmutableList<GridCell<*>>,
    private val maxHeight: MutableState<Dp?>,
    private val isHeightDynamicallyDecided: Boolean,
    private val content: @Composable ConstraintLayoutScope.(Any?) -> Unit
) {
    @Composable operator fun invoke() {
        // Writing the tracker invalidates any measurement that read it, such as the grid's measure
        // policy.
        contentTracker.value = Unit
        // The hash is captured before the reset so that helpers declared in this pass can be
        // compared with the previous ones.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        // For a 3-cell row, index 3 or higher composes the spacer instead of a cell.
        if (index < row.size)
            CellContent(
                scope = scope,
                maxHeight = maxHeight.value,
                isWrapHeight = row[index].standaloneCellHeight == GridCellHeight.WrapContent
            ) {
                content(this, row[index].value)
            }
        else
            CellContentSpacer(
                scope = scope,
                maxHeight = maxHeight.value,
                isWrapHeight = isHeightDynamicallyDecided
            )

        // SideEffect runs the callback only once the composition is applied, and only when this
        // pass changed the helpers.
        if (scope.helpersHashCode != helpersHashCode) SideEffect(onHelpersChanged)
    }
}
