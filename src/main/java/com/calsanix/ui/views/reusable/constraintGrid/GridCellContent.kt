/*
 * Composable wrapper that renders one cell by passing the given ConstraintLayout scope and the
 * value at this index of the row to the content lambda. The index must lie within the row.
 */
package com.calsanix.ui.views.reusable.constraintGrid

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.collections.immutable.ImmutableList

private class GridCellContent(
    private val content: @Composable ConstraintLayoutScope.(Any?) -> Unit,
    private val row: ImmutableList<GridCell<*>>,
    private val index: Int
) {
    @Composable operator fun invoke(scope: ConstraintLayoutScope) { content.invoke(scope, row[index].value) }
}
