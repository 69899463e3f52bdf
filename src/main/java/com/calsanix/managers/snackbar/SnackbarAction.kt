package com.calsanix.managers.snackbar

/**
 * The action button of a snackbar: its label and what tapping it does.
 */
data class SnackbarAction(
    val text: SnackbarText,
    val action: suspend () -> Unit,
)
