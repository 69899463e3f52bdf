/*
 * Lays out a list of cells as a grid of rows, either inside one Column or as separate items of a
 * lazy list. Both entry points first split the cells into rows with createRows, then give each row
 * a ConstraintSet from decoupledCellConstraints that chains its slots across the width by span and
 * sets each height from an aspect ratio or from content. Every slot in a row reports its measured
 * pixel height through onGloballyPositioned into a shared map, and the tallest value is stored as
 * a Dp state. CellContent and CellContentSpacer read that state so wrap-content cells and filler
 * slots can take the row's tallest height once it is known.
 */
package com.calsanix.ui.views.reusable.constraintGrid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.layoutId
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance
import com.calsanix.extensions.pxToDp
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlockAppearanceViewInLazyListItems
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Non-lazy grid: all rows are composed at once in a Column, with verticalSpacing between rows, and
 * each row is a full-width ConstraintLayout driven by the row's ConstraintSet.
 */
@Composable
fun <CellValue> ConstraintGrid(
    items: ImmutableList<GridCell<CellValue>>,
    columns: Int = 2,
    horizontalSpacing: Dp = 20.dp,
    verticalSpacing: Dp = 20.dp,
    defaultAspectRatio: String = "176:277",
    content: @Composable ConstraintLayoutScope.(CellValue) -> Unit
) {
    // Rows come from createRows, so a cell wider than the space left in a row may land in a later
    // row than its list position.
    val rows = items.createRows(columns)
    val localDensity = LocalDensity.current
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(verticalSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        rows.forEach { row ->
            val isHeightDynamicallyDecided =
                row.any { it.standaloneCellHeight == GridCellHeight.WrapContent }
            val decoupledCellConstraints = row.decoupledCellConstraints(
                columns = columns,
                horizontalSpacing = horizontalSpacing,
                isHeightDynamicallyDecided = isHeightDynamicallyDecided,
                defaultAspectRatio = defaultAspectRatio
            )
            ConstraintLayout(
                constraintSet = decoupledCellConstraints,
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                val cellHeights = mutableMapOf<Int, Int>()
                // Remembered so the tallest height survives recomposition; setting it recomposes
                // the slots, which then read the new value.
                var maxHeight: Dp? by remember { mutableStateOf(null) }
                // The key is built from the hash codes of the cell values, with 0 for a null
                // value, so a row whose values hash the same keeps its measured height.
                LaunchedEffect(key1 = row.joinToString { "${it.value?.hashCode() ?: 0}" }) {
                    // Measure the row afresh when its cells change
                    cellHeights.clear()
                    maxHeight = null
                }
                // Children get layout ids "0", "1" and so on, matching the references that
                // decoupledCellConstraints creates by index.
                repeat(columns) { index ->
                    val itemModifier = Modifier
                        .layoutId(index.toString())
                        .onGloballyPositioned { coordinates ->
                            cellHeights[index] = coordinates.size.height
                            // The tallest height is only computed once the map holds as many
                            // entries as the row has cells.
                            if (cellHeights.size == row.size) {
                                // Pixel heights are converted with the current density, so for
                                // example recorded heights of 300 and 420 px at density 2 give a
                                // maxHeight of 210.dp.
                                maxHeight = with(localDensity) { cellHeights.values.maxOf { it }.toDp() }
                            }
                        }

                    ConstraintLayout(itemModifier) {
                        // Indexes past the last cell are empty column slots and get a spacer
                        // instead of content.
                        if (index < row.size) {
                            CellContent(
                                dp = maxHeight,
                                isContentSizeDynamic = row[index].standaloneCellHeight == GridCellHeight.WrapContent
                            ) { content(row[index].value) }
                        } else {
                            CellContentSpacer(
                                dp = maxHeight,
                                isContentSizeDynamic = isHeightDynamicallyDecided
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Same slot loop as inside ConstraintGrid, but the height map and the maxHeight state are owned by
 * the caller, which lets the lazy-list version remember them per row item.
 */
@Composable
private fun <CellValue> Grid(
    columns: Int,
    cellHeights: MutableMap<Int, Int>,
    row: ImmutableList<GridCell<CellValue>>,
    maxHeight: MutableState<Dp?>,
    content: @Composable ConstraintLayoutScope.(CellValue) -> Unit,
    isHeightDynamicallyDecided: Boolean
) {
    repeat(columns) { index ->
        val itemModifier = Modifier
            .layoutId(index.toString())
            .onGloballyPositioned { coordinates ->
                cellHeights[index] = coordinates.size.height
                if (cellHeights.size == row.size) {
                    // Finds the largest recorded pixel height; the map is non-empty here because
                    // its size equals the row size.
                    var tempMaxHeight: Int = cellHeights.values.first()
                    for (pxHeight in cellHeights.values) {
                        if (tempMaxHeight < pxHeight) {
                            tempMaxHeight = pxHeight
                        }
                    }
                    // Writing the state recomposes the slots so that wrap-content cells and
                    // spacers pick up the shared height.
                    maxHeight.value = tempMaxHeight.pxToDp()
                }
            }

        ConstraintLayout(itemModifier) {
            if (index < row.size) {
                CellContent(
                    dp = maxHeight.value,
                    isContentSizeDynamic = row[index].standaloneCellHeight == GridCellHeight.WrapContent
                ) { content(row[index].value) }
            } else {
                CellContentSpacer(
                    dp = maxHeight.value,
                    isContentSizeDynamic = isHeightDynamicallyDecided
                )
            }
        }
    }
}

/**
 * Fills an empty column slot; it takes the measured row height only when the row measures heights
 * and that height is known, otherwise it stretches to whatever the row constraints give it.
 */
@Composable
fun ConstraintLayoutScope.CellContentSpacer(
    dp: Dp?,
    isContentSizeDynamic: Boolean,
) {
    val spacerRef = createRef()

    Spacer(
        modifier = Modifier
            .constrainAs(spacerRef) {
                if (isContentSizeDynamic && dp != null) {
                    height = Dimension.value(dp)
                } else {
                    height = Dimension.fillToConstraints
                }
                // Linked to all four parent edges, so with fillToConstraints it spans the whole
                // slot.
                width = Dimension.fillToConstraints
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
    )
}

/**
 * Wraps one cell's content in its own ConstraintLayout, pinned to all four edges of its slot.
 */
@Composable
fun ConstraintLayoutScope.CellContent(
    dp: Dp?,
    isContentSizeDynamic: Boolean,
    content: @Composable ConstraintLayoutScope.() -> Unit
) {
    val constraintLayoutRef = createRef()
    ConstraintLayout(
        modifier = Modifier
            .constrainAs(constraintLayoutRef) {
                // A wrap-content cell first sizes to its content while maxHeight is null, then is
                // fixed to the row's tallest height once it has been measured.
                if (isContentSizeDynamic) {
                    if (dp != null) {
                        height = Dimension.value(dp)
                    } else {
                        height = Dimension.wrapContent
                    }
                } else {
                    // Cells that are not wrap-content follow the height the row's ConstraintSet
                    // gives their slot.
                    height = Dimension.fillToConstraints
                }
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
        content = content
    )
}

/**
 * Lazy-list grid: adds one item for the top padding, one item per row and one item for the bottom
 * padding, each wrapped in the given appearance.
 */
fun <CellValue> LazyListScope.constraintGrid(
    items: List<GridCell<CellValue>>,
    columns: Int = 2,
    horizontalSpacing: Dp = 20.dp,
    verticalSpacing: Dp = 20.dp,
    topPadding: Dp = 0.dp,
    bottomPadding: Dp = 0.dp,
    startPadding: Dp = 0.dp,
    endPadding: Dp = 0.dp,
    appearance: IContentAppearance? = null,
    idToAvoidConflictsWithMultipleConstraintGridsInSameList: String = "",
    defaultAspectRatio: String = "176:277.78",
    content: @Composable ConstraintLayoutScope.(CellValue) -> Unit
) {
    val rows = items.createRows(columns = columns)
    item {
        ContentBlockAppearanceViewInLazyListItems(appearance) {
            Spacer(modifier = Modifier.height(topPadding))
        }
    }

    // Each row key joins the row index, the caller's id and the hash codes of the cell values, so
    // two grids in one list need different ids to avoid clashing keys, and a row whose values
    // change gets a new key.
    rows.forEachIndexed { rowIndex, row ->
        item(
            key = "constraint_grid_row_${rowIndex}_${idToAvoidConflictsWithMultipleConstraintGridsInSameList}${
                row.joinToString {
                    "${it.value?.hashCode() ?: 0}"
                }
            }"
        ) {
            ContentBlockAppearanceViewInLazyListItems(appearance) {
                val isHeightDynamicallyDecided =
                    row.any { it.standaloneCellHeight == GridCellHeight.WrapContent }
                // Remembered inside the keyed item, so the measured heights are kept while the row
                // scrolls and recomposes, and start over when the key changes.
                val cellHeights = remember { mutableMapOf<Int, Int>() }
                val maxHeight = remember { mutableStateOf<Dp?>(null) }
                ConstraintLayout(
                    constraintSet = row.decoupledCellConstraints(
                        columns = columns,
                        horizontalSpacing = horizontalSpacing,
                        isHeightDynamicallyDecided = isHeightDynamicallyDecided,
                        defaultAspectRatio = defaultAspectRatio
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = startPadding, end = endPadding, bottom = verticalSpacing)
                ) {
                    Grid(
                        columns,
                        cellHeights,
                        row,
                        maxHeight,
                        content,
                        isHeightDynamicallyDecided
                    )
                }
            }
        }
    }

    // Always added after the rows, even when the list of cells is empty.
    item {
        ContentBlockAppearanceViewInLazyListItems(appearance) {
            Spacer(modifier = Modifier.height(bottomPadding))
        }
    }
}

/**
 * Splits the cells into rows of [columns] span. Cells that don't fit in the current row
 * are held back and placed alone in a row once the current row is empty.
 */
private fun <CellValue> List<GridCell<CellValue>>.createRows(columns: Int): ImmutableList<ImmutableList<GridCell<CellValue>>> {
    // Example with columns = 2 and spans 1, 2, 1, 1: the first cell opens a row, the span-2 cell
    // does not fit and is held back, the third cell completes the row, then the held cell gets its
    // own row before the fourth cell starts a new one, giving rows [c1, c3], [c2], [c4].
    val rows: MutableList<ImmutableList<GridCell<CellValue>>> = mutableListOf()
    var currentRow: MutableList<GridCell<CellValue>> = mutableListOf()
    val overflow: MutableList<GridCell<CellValue>> = mutableListOf()
    forEach {
        // Held-back cells are only placed when the current row is empty, and this check runs
        // before the next cell is handled.
        while (currentRow.isEmpty() && overflow.isNotEmpty()) {
            val row = immutableListOf(overflow.removeAt(0))
            rows.add(row)
        }
        val span = currentRow.span()

        // A cell that still leaves room in the row is added and the row stays open.
        if (it.span + span < columns) {
            currentRow.add(it)
        } else if (span + it.span == columns) {
            currentRow.add(it)
            val row = currentRow.toImmutableList()
            rows.add(row)
            currentRow = mutableListOf()
        } else {
            // This includes any cell whose span alone exceeds columns; it ends up alone in a row.
            overflow.add(it)
        }
    }
    // Cells still held back at the end are added before the last open row, which therefore comes
    // after them.
    overflow.forEach { item ->
        val row = immutableListOf(item)
        rows.add(row)
    }
    if (currentRow.isNotEmpty()) {
        val row = currentRow.toImmutableList()
        rows.add(row)
    }
    return rows.toImmutableList()
}

/**
 * Builds one row's constraints: the slots form a horizontal chain from the parent start to the
 * parent end, separated by horizontalSpacing, and their heights come from either the aspect ratio
 * or the wrap-content rules.
 */
private fun <CellValue> ImmutableList<GridCell<CellValue>>.decoupledCellConstraints(
    columns: Int,
    horizontalSpacing: Dp,
    isHeightDynamicallyDecided: Boolean,
    defaultAspectRatio: String
): ConstraintSet {
    return ConstraintSet {
        val cellRefs: MutableList<ConstrainedLayoutReference> = mutableListOf()
        val spanTotal = sumOf { it.span }
        // One reference per cell plus one per column left unfilled by the row
        val numberOfItemsForDecideHeight = this@decoupledCellConstraints.size + (columns - spanTotal)

        // Example: with columns = 2 and a row of one span-1 cell, this gives two references, "0"
        // for the cell and "1" for the empty slot.
        repeat(numberOfItemsForDecideHeight) { index ->
            cellRefs.add(createRefFor("$index"))
        }
        repeat(numberOfItemsForDecideHeight) { index ->
            val size: Dimension = if (index < this@decoupledCellConstraints.size) {
                // With no wrap-content cell in the row, a real cell gets its height from its own
                // width through the default width:height ratio.
                if (!isHeightDynamicallyDecided) {
                    Dimension.ratio(defaultAspectRatio)
                } else {
                    if (this@decoupledCellConstraints[index].standaloneCellHeight == GridCellHeight.WrapContent) {
                        Dimension.wrapContent
                    } else {
                        Dimension.fillToConstraints
                    }
                }
            } else {
                // Empty slots always stretch to their constraints, which only bounds them when
                // their bottom is linked below.
                Dimension.fillToConstraints
            }
            constrain(cellRefs[index]) {
                width = Dimension.fillToConstraints
                // Each reference takes a share of the row width in proportion to its span
                horizontalChainWeight = if (index < this@decoupledCellConstraints.size) {
                    this@decoupledCellConstraints[index].span.toFloat()
                } else {
                    1f
                }
                height = size
                top.linkTo(parent.top)
                // Linking each start to the previous end and each end to the next start is what
                // makes the references a chain so the weights apply.
                if (index == 0) {
                    start.linkTo(parent.start)
                } else {
                    start.linkTo(cellRefs[index - 1].end)
                }
                if (index == numberOfItemsForDecideHeight - 1) {
                    end.linkTo(parent.end)
                } else {
                    // The margin sits on the end side, so the gap is placed between slots and not
                    // after the last one.
                    end.linkTo(cellRefs[index + 1].start, margin = horizontalSpacing)
                }
                // Align the bottom of the other cells with the first wrap-content cell
                if (numberOfItemsForDecideHeight != 1
                    && (index >= this@decoupledCellConstraints.size
                            || (this@decoupledCellConstraints[index].standaloneCellHeight == GridCellHeight.DefaultAspectRatio))
                    && isHeightDynamicallyDecided
                ) {
                    // The callers derive isHeightDynamicallyDecided from this same row, so when
                    // this branch runs a WrapContent cell exists and the index is valid.
                    val wrapContent = this@decoupledCellConstraints.indexOfFirst {
                        it.standaloneCellHeight == GridCellHeight.WrapContent
                    }
                    // With top on the parent top and a fillToConstraints height, a linked slot
                    // stretches to the bottom of the first wrap-content cell, taking its height.
                    bottom.linkTo(cellRefs[wrapContent].bottom)
                }
            }
        }
    }
}

/**
 * Sums the spans of the cells, returning 0 for an empty row.
 */
private fun <CellValue> List<GridCell<CellValue>>.span(): Int {
    var span = 0
    forEach { cell ->
        span += cell.span
    }
    return span
}
