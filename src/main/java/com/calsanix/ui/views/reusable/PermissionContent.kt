/*
 * Shows content only while every listed permission is granted. When first composed, it asks once
 * for any missing permissions. The launcher's result callback is empty, so the screen changes only
 * through the permission state.
 */
package com.calsanix.ui.views.reusable

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import kotlinx.collections.immutable.ImmutableList

@ExperimentalPermissionsApi
@Composable
fun PermissionContent(
    permissions: ImmutableList<String>,
    deniedContent: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit
) {
    val permissionState = rememberMultiplePermissionsState(permissions = permissions)
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = {}
    )

    // Keyed on a constant, so the request is launched once on entering composition, not on each
    // recomposition.
    LaunchedEffect(true) {
        if (!permissionState.allPermissionsGranted) {
            launcher.launch(input = permissions.toTypedArray())
        }
    }

    if (permissionState.allPermissionsGranted) {
        content()
    } else if(deniedContent != null) {
        deniedContent()
    }
}
