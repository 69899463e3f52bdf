package com.calsanix.ui.views.reusable.constraintGrid

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.Measurer
import kotlinx.collections.immutable.ImmutableList

/**
 * Content of the constraint layout: lays the row out as a grid and resets the
 * cached cell heights whenever the values of the row change.
 */
internal class ConstraintGridContentWithTracker(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val row: ImmutableList<GridCell<*>>,
    private val columns: Int,
    private val content: @Composable (cell: GridCell<*>, modifier: Modifier) -> Unit,
    private val isHeightDynamicallyDecided: Boolean,
) {
    @Composable
    operator fun invoke() {
        // Written on every composition; read by the measure policy
        contentTracker.value = Unit

        // Must follow the tracker write so the measure policy re-reads state after these elements
        // exist.
        measurer.createDesignElements()

        // A fresh map on each composition, so cached heights never outlive one composition.
        val cellHeights = mutableMapOf<Int, Int>()
        // Kept across recompositions and reset to null only when the row key changes.
        val maxHeight = remember { mutableStateOf<Dp?>(null) }
        // Joined hash codes of the cell values; a change in any value or in cell order restarts
        // the effect below.
        val contentJson = row.map { it.value.hashCode() }.joinToString()
        // Whenever the values of the row change, reset the cached heights
        LaunchedEffect(contentJson) {
            cellHeights.clear()
            maxHeight.value = null
        }

        Grid(
            columns,
            cellHeights,
            row,
            maxHeight,
            content,
            isHeightDynamicallyDecided,
        )
    }
}
