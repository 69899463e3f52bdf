/*
 * Contract for the app settings cache: observable state, a fetch that reuses cached content unless
 * reload is true, and a cache reset.
 */
package com.calsanix.domain.managers.appSettings

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.model.user.AppContent
import kotlinx.coroutines.flow.StateFlow

interface IAppSettingsManager {

    val state: StateFlow<AppSettingsManager.AppSettingsState>
    suspend fun getAppSettings(reload: Boolean = false): ManagerResult<AppContent>
    fun clearCache()
}
