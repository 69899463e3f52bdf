package com.calsanix.ui.views.reusable.constraintGrid

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
internal class ConstraintGridContent<T>(
    private val measurer: Measurer,
    private val row: ImmutableList<GridCell<T>>,
    private val columns: Int,
    private val content: @Composable (cell: GridCell<T>, modifier: Modifier) -> Unit,
    private val isHeightDynamicallyDecided: Boolean,
) {
    @Composable
    operator fun invoke() {
        // Design elements are created before the grid so the measurer knows them during this
        // composition.
        measurer.createDesignElements()

        // Not remembered, so every recomposition starts with an empty height map; the effect clear
        // only matters within one composition.
        val cellHeights = mutableMapOf<Int, Int>()
        // Remembered, so the tallest height survives recompositions until the row values change.
        val maxHeight = remember { mutableStateOf<Dp?>(null) }
        // Key built from hash codes of cell values; rows with equal hashes in the same order keep
        // the cached heights.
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
