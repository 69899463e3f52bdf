/*
 * Snackbar content after its text is resolved, with callbacks for the action and for dismissal.
 */
package com.calsanix.managers.snackbar

import androidx.compose.material.SnackbarDuration
import androidx.compose.ui.text.AnnotatedString

data class SnackbarMessageEvent(
    val message: AnnotatedString,
    val duration: SnackbarDuration,
    val showDismiss: Boolean,
    val style: SnackbarStyle,
    val actionLabel: AnnotatedString?,
    val action: (suspend () -> Unit)?,
    val onDismiss: (() -> Unit)?,
)
