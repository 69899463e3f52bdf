/*
 * Shows an unsaved-changes alert with two full-width stacked buttons: a leave button that calls
 * onConfirm and a continue button that calls onDismiss. Tapping outside the dialog, or pressing
 * back, does not close it. The composable keeps no state of its own. It stays on screen until the
 * caller stops composing it, so the caller must hide it from inside one of the two callbacks.
 */
package com.calsanix.ui.views.screens.authentication.reusable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.calsanix.R
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.buttons.OutlinedButton

@Composable
fun UnsavedChangesAlertDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // This padding applies to the dialog's modifier, not to the button column, which has its own
    // bottom padding.
    val modifier = Modifier.padding(24.dp)
    val shape = RoundedCornerShape(10.dp)
    // Only outside taps are disabled here; back press keeps the default, but it reaches the empty
    // onDismissRequest below.
    val properties =
        DialogProperties(
            dismissOnClickOutside = false
        )

    // The empty handler ignores every dismiss request, so the two buttons are the only way to
    // resolve the dialog.
    AlertDialog(
        onDismissRequest = {},
        buttons = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The outlined "leave" button is the confirm path: confirming means leaving
                // despite unsaved changes.
                OutlinedButton(
                    isDark = true,
                    modifier = Modifier.fillMaxWidth(),
                    title = stringResource(R.string.leave),
                    isEnabled = true,
                    onClick = onConfirm
                )

                // The filled "continue" button calls onDismiss, so dismissing means staying on the
                // current screen.
                FilledButton(
                    isDark = true,
                    modifier = Modifier.fillMaxWidth(),
                    title = stringResource(R.string.continuee),
                    isEnabled = true,
                    onClick = onDismiss
                )
            }
        },
        modifier = modifier,
        title = {
            Text(text = stringResource(R.string.unsavedChangesTitle))
        },
        text = {
            Text(text = stringResource(R.string.unsavedChangesDescription))
        },
        shape = shape,
        properties = properties
    )
}
