/*
 * Names a cell's height mode: default aspect ratio or wrap content.
 */
package com.calsanix.ui.views.reusable.constraintGrid

sealed class GridCellHeight {
    data object DefaultAspectRatio : GridCellHeight()
    data object WrapContent : GridCellHeight()
}
