/*
 * Wraps the Accompanist multiple-permission state for one AppPermission and passes its content the
 * current all-granted flag plus a request callback. A request records the time before it launches
 * the system prompt. The result callback reads that time and then clears it. Both paths report
 * back through showDialog.
 */
package com.calsanix.ui.views.screens.settings.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.calsanix.core.Constants
import com.calsanix.ui.views.screens.settings.AppPermission
import org.threeten.bp.LocalTime

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun GenericPermissionRow(
    showDialog: (AppPermission, Boolean) -> Unit,
    permission: AppPermission,
    onPermissionResult: ((hasPermission: Boolean) -> Unit)? = null,
    content: @Composable (hasPermission: Boolean, requestPermissions: (Boolean) -> Unit) -> Unit
) {
    // Kept with rememberSaveable so the recorded time survives recreation while the system prompt
    // is open; null means no request is pending.
    var lastPermissionRequestTime: LocalTime? by rememberSaveable { mutableStateOf<LocalTime?>(null) }
    val permissions = permission.permissions

    val permissionsState = rememberMultiplePermissionsState(permissions) { statuses ->
        val lastTime = lastPermissionRequestTime
        val wasPermissionGranted = statuses.values.all { it }
        // A refusal counts as permanent only when a request time is recorded and it is after
        // Constants.Permissions.maxResponseCheckupTimePermanentlyDeclined; when every permission
        // is granted, this path never shows the dialog.
        val isPermanentlyDeclined = (!wasPermissionGranted
                && lastTime != null
                && lastTime.isAfter(Constants.Permissions.maxResponseCheckupTimePermanentlyDeclined))

        if (isPermanentlyDeclined) {
            showDialog(permission, false)
        }

        onPermissionResult?.invoke(wasPermissionGranted)
        // Cleared after every result, so the next tap starts with no pending request time.
        lastPermissionRequestTime = null
    }

    // The Boolean argument is not read. If every permission is granted, showDialog gets true. If a
    // time is still recorded and no rationale is due, showDialog gets false. Otherwise a new
    // request is launched.
    val onRequest: (Boolean) -> Unit = {
        val deniedPermanently = lastPermissionRequestTime != null && !permissionsState.shouldShowRationale
        if (permissionsState.allPermissionsGranted) {
            showDialog(permission, true)
        } else if (!deniedPermanently) {
            // The time is set before launching, so the result callback can read it.
            lastPermissionRequestTime = LocalTime.now()
            permissionsState.launchMultiplePermissionRequest()
        } else {
            showDialog(permission, false)
        }
    }

    content(permissionsState.allPermissionsGranted, onRequest)
}
