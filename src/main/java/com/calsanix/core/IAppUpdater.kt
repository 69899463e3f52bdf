package com.calsanix.core

import android.app.Activity
import kotlinx.coroutines.flow.StateFlow

/**
 * Checks whether the installed version may still be used or the user must update first.
 */
interface IAppUpdater {
    /**
     * Starts with manuelForceUpdateRequired false until a check says otherwise.
     */
    val appUpdateState: StateFlow<AppUpdater.AppUpdateState>

    suspend fun checkForUpdates(activity: Activity)

    /**
     * Meant for the result of the update flow. Only UPDATE_REQUEST_CODE is acted on.
     */
    suspend fun checkUpdateStatus(activity: Activity, requestCode: Int, resultCode: Int)
}
