/*
 * Shows the push-notification switch, routed through the permission flow only on OS versions that
 * have a notification permission.
 */
package com.calsanix.ui.views.screens.settings.views

import android.os.Build
import androidx.compose.runtime.Composable
import com.calsanix.ui.views.reusable.SwitchRowView
import com.calsanix.ui.views.screens.settings.AppPermission

@Composable
fun PushNotificationPermissionRow(
  title: String,
  value: Boolean,
  toggle: (Boolean) -> Unit,
  showDialog: (AppPermission, Boolean) -> Unit
) {
  // Android 13 (TIRAMISU) introduced the runtime notification permission.
  val hasPermissionFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

  if (hasPermissionFlag) {
    // Here GenericPermissionRow supplies isOn and onToggle, so the value parameter is not read on
    // this path.
    GenericPermissionRow(showDialog, AppPermission.Notifications, toggle) { isOn, onToggle ->
      SwitchRowView(title, isOn, onToggle = onToggle)
    }
  } else {
    SwitchRowView(title, value, onToggle = toggle)
  }
}
