package com.calsanix.ui.views.reusable.dialog

/**
 * Label and action of a dialog button.
 */
data class SimpleButtonData(
    val text: String,
    val onClick: () -> Unit,
)
