/*
 * Loads app content for the current market through the content service and caches it in a
 * StateFlow that observers can read. A call without reload returns the cached content if there is
 * any. Otherwise it fetches, overwrites the cache with the result and maps the response to a
 * ManagerResult. clearCache empties the cache, so the next call fetches again.
 */
package com.calsanix.domain.managers.appSettings

import com.calsanix.api.services.BaseService
import com.calsanix.api.services.content.IContentHubService
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.extensions.toManagerResult
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.user.AppContent
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

@Singleton
class AppSettingsManager @Inject constructor(
    private val contentService: IContentHubService,
    private val settings: ISettings,
) : BaseService(), IAppSettingsManager {

    private val _state: MutableStateFlow<AppSettingsState> = MutableStateFlow(AppSettingsState())
    override val state: StateFlow<AppSettingsState> = _state

    override suspend fun getAppSettings(reload: Boolean): ManagerResult<AppContent> {
        if (!reload) {
            // An empty cache falls through to a network fetch even when reload is false.
            state.value.appContent?.also { appContent ->
                return ManagerResult.Success(data = appContent)
            }
        }
        val result = contentService.getAppSettings(Culture(settings.market))
        val appContent = result.toData()?.let { dto -> AppContent(dto) }
        // The cache is overwritten whatever the outcome. If toData() yields null, appContent
        // becomes null and the content cached earlier is discarded.
        _state.update { state -> state.copy(appContent = appContent) }
        return result.toManagerResult { appContent }
    }

    override fun clearCache() {
        _state.update { state -> state.copy(appContent = null) }
    }

    data class AppSettingsState(
        val appContent: AppContent? = null,
    )
}
