package com.calsanix.ui.views.global.topbar

import com.calsanix.domain.model.contentBlocks.ContentId
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds the app-wide top bar configuration; screens write it, the top bar view model reads it.
 */
@Singleton
class TopBarManager @Inject constructor() : ITopBarManager {
    private val _configuration = MutableStateFlow<TopBarConfiguration?>(null)
    override val configuration: StateFlow<TopBarConfiguration?> = _configuration

    private val _activeContentId = MutableStateFlow<ContentId?>(null)
    override val activeContentId: StateFlow<ContentId?> = _activeContentId

    /**
     * A non-null contentId applies only if it matches the active content id, so stale screens
     * cannot overwrite the bar. A null contentId always applies.
     */
    override fun apply(topBarConfiguration: TopBarConfiguration, contentId: ContentId?) {
        // This also rejects a contentId while no id is active.
        if (contentId != null && _activeContentId.value != contentId) {
            return
        }
        _configuration.value = topBarConfiguration
    }

    override fun applyOnNavigation(topBarConfiguration: TopBarConfiguration?) {
        // Leaves both the configuration and the active content id unchanged.
        if (topBarConfiguration == null)
            return
        // Navigation always applies: the active content id is cleared first.
        _activeContentId.update { null }
        apply(topBarConfiguration)
    }

    override fun setActiveContentId(contentId: ContentId?) {
        _activeContentId.update { contentId }
    }
}
