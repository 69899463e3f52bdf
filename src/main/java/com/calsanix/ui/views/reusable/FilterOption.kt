/*
 * Key, label and selection flag for one tile in the filter grid.
 */
package com.calsanix.ui.views.reusable

data class FilterOption(val key: String, val label: String, val isSelected: Boolean)
