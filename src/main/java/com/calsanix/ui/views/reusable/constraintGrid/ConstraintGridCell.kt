/*
 * Lays out one row of grid cells in a ConstraintLayout. decoupledCellConstraints builds a
 * constraint set from the row, the column count, the spacing and an aspect ratio. Each cell's
 * content is wrapped in a Box whose layoutId is that cell's index in the row, and ConstraintLayout
 * uses that id to match the Box to its constraints. Padding is added at the start, the end and the
 * bottom.
 */
package com.calsanix.ui.views.reusable.constraintGrid

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import kotlinx.collections.immutable.ImmutableList

class ConstraintGridCell(
    private val row: ImmutableList<GridCell<*>>,
    private val columns: Int,
    private val horizontalSpacing: Dp,
    private val defaultAspectRatio: String,
    private val startPadding: Dp,
    private val endPadding: Dp,
    private val verticalSpacing: Dp,
    private val content: @Composable (GridCell<*>, Int) -> Unit,
) {
    @Composable
    fun BoxScope.Content() {
        // True if any cell has WrapContent height, which is also the GridCell default. A true
        // value asks the constraints for wrap-content height.
        val rowHasStandaloneCell =
            row.any { it.standaloneCellHeight == GridCellHeight.WrapContent }
        // True when the spans leave columns empty. For example, 4 columns with spans 1 and 2 sum
        // to 3, so one column is unfilled.
        val extraColumns = columns > row.sumOf { it.span }

        // Full rows that don't have exactly two cells use a fixed aspect ratio
        val constraints = decoupledCellConstraints(
            columns = columns,
            row = row,
            horizontalSpacing = horizontalSpacing,
            needsWrapContentHeight = rowHasStandaloneCell,
            defaultAspectRatio = if (row.size == 2 || extraColumns) defaultAspectRatio else "354:277.78",
        )

        // The bottom padding of verticalSpacing adds the gap below this row.
        val modifier: Modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = startPadding,
                end = endPadding,
                bottom = verticalSpacing
            )

        ConstraintLayout(
            constraintSet = constraints,
            modifier = modifier,
        ) {
            row.forEachIndexed { index, cell ->
                Box(modifier = Modifier.layoutId(index)) {
                    // Each cell's content gets the cell and the total column count.
                    content(cell, columns)
                }
            }
        }
    }
}
