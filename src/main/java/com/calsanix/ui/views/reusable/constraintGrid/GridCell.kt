/*
 * Pairs a grid value with its column span and height mode.
 */
package com.calsanix.ui.views.reusable.constraintGrid

data class GridCell<Value>(val value: Value, val span: Int, val standaloneCellHeight: GridCellHeight = GridCellHeight.WrapContent)
