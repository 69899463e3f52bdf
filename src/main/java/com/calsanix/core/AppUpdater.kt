package com.calsanix.core

import android.app.Activity
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.forceUpdate.IForceUpdateManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Forces an update when the installed version is lower than the minimum version the backend
 * names for the market. A failed lookup leaves the state unchanged.
 */
@Singleton
class AppUpdater @Inject constructor(
    private val forceUpdateManager: IForceUpdateManager,
    private val versionProvider: VersionProvider,
) : IAppUpdater {

    /**
     * True means the user has to update before going on.
     */
    data class AppUpdateState(
        val manuelForceUpdateRequired: Boolean = false,
    )

    private val _appUpdateState = MutableStateFlow(AppUpdateState())
    override val appUpdateState: StateFlow<AppUpdateState> = _appUpdateState

    override suspend fun checkForUpdates(activity: Activity) {
        // On failure the previous state is kept, including a true set by checkUpdateStatus.
        val result = forceUpdateManager.getForceUpdateVersion()
        if (result is ManagerResult.Success) {
            // e.g. installed "1.9.3" against minimum "1.10" gives true. A later successful check
            // can set it back to false.
            val required = isLower(versionProvider.versionName, result.data)
            _appUpdateState.update { it.copy(manuelForceUpdateRequired = required) }
        }
    }

    /**
     * A declined or failed update started with UPDATE_REQUEST_CODE forces the manual update.
     */
    override suspend fun checkUpdateStatus(activity: Activity, requestCode: Int, resultCode: Int) {
        // Only results of UPDATE_REQUEST_CODE count. RESULT_OK leaves the state as it is.
        if (requestCode == UPDATE_REQUEST_CODE && resultCode != Activity.RESULT_OK) {
            _appUpdateState.update { it.copy(manuelForceUpdateRequired = true) }
        }
    }

    companion object {
        /**
         * The update flow must be started with this code for checkUpdateStatus to recognise its
         * result.
         */
        const val UPDATE_REQUEST_CODE = 4711

        /**
         * Compares dotted version names part by part as numbers ("1.10.0" is above "1.9"); a
         * missing part counts as 0 and the non-digit tail of a part (e.g. "-beta") is ignored. A
         * blank minimum never forces an update.
         */
        internal fun isLower(version: String, minimum: String): Boolean {
            if (minimum.isBlank()) return false
            // A part without leading digits counts as 0: "1.x" reads as 1.0.
            val current = version.split('.').map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }
            val required = minimum.split('.').map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }
            // The shorter list is padded with 0: "1.2" and "1.2.0" are equal.
            for (i in 0 until maxOf(current.size, required.size)) {
                val c = current.getOrElse(i) { 0 }
                val r = required.getOrElse(i) { 0 }
                // The first differing part decides: 2.0 against 1.99 is not lower.
                if (c != r) return c < r
            }
            // Equal versions never force an update.
            return false
        }
    }
}
