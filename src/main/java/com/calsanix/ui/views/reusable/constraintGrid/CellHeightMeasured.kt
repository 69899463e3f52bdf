/*
 * Records one grid cell's measured height in pixels, keyed by its index, into a map that the row's
 * cells share. When the row is complete, it publishes the row's tallest height in Dp through
 * shared state.
 */
package com.calsanix.ui.views.reusable.constraintGrid

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlinx.collections.immutable.ImmutableList

private class CellHeightMeasured(
    private val cellHeights: MutableMap<Int, Int>,
    private val index: Int,
    private val row: ImmutableList<GridCell<*>>,
    private val maxHeight: MutableState<Dp?>,
    private val localDensity: Density
):(LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // A re-measured cell overwrites its own entry, so the size check below counts distinct
        // indices rather than measure passes.
        cellHeights[index] = coordinates.size.height
        // Once every cell of the row is measured, the tallest one sets the row height
        if (cellHeights.size == row.size)
            // For example, heights of 40 px and 60 px at density 2 give a maxHeight of 30.dp.
            maxHeight.value = with(localDensity) { cellHeights.maxOf{ it.value }.toDp() }
    }
}
