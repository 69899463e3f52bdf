/*
 * Lists the permissions the settings screen can ask for, mapping each one to its title and
 * description strings and to the Android permission names to request.
 */
package com.calsanix.ui.views.screens.settings

import android.Manifest
import android.annotation.SuppressLint
import com.calsanix.R

enum class AppPermission {
    Notifications;

    val descriptionRes: Int
        get() {
            return when (this) {
                Notifications -> R.string.app_permission_notification_description
            }
        }

    /**
     * Suppresses the lint warning for POST_NOTIFICATIONS, a permission added in API 33.
     */
    @get:SuppressLint("InlinedApi")
    val permissions: List<String>
        get() {
            return when (this) {
                Notifications -> listOf(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

    val titleRes: Int
        get() {
            return when (this) {
                Notifications -> R.string.app_permission_notification_title
            }
        }
}
