/*
 * Holds the current bottom bar configuration and a stream of active-route click events in one
 * injected singleton. apply takes effect only when no content id is given or the id equals the
 * active one. This stops content that is no longer active from overwriting the bar.
 * applyOnNavigation clears the active id and then applies any non-null configuration.
 */
package com.calsanix.ui.views.global.bottombar

import com.calsanix.domain.model.contentBlocks.ContentId
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update

@Singleton
class BottomBarManager @Inject constructor() : IBottomBarManager {
    private val _configuration = MutableStateFlow<BottomBarConfiguration?>(null)

    override val configuration: StateFlow<BottomBarConfiguration?> = _configuration

    private val _activeRouteClickedEvents = MutableSharedFlow<String>()
    override val activeRouteClickedEvents = _activeRouteClickedEvents.asSharedFlow()
    private val _activeContentId = MutableStateFlow<ContentId?>(null)

    /**
     * Compared against in apply; set by setActiveContentId and cleared by applyOnNavigation.
     */
    val activeContentId = _activeContentId

    /**
     * With no replay or buffer, emit waits for current subscribers, and the event is dropped if
     * there are none. The random UUID gives each click a distinct value.
     */
    override suspend fun activeRouteClicked() {
        _activeRouteClickedEvents.emit(UUID.randomUUID().toString())
    }

    /**
     * With active id A, apply(config, B) is ignored, while apply(config, A) or apply(config, null)
     * takes effect. A null configuration that passes the check clears the bar's configuration.
     */
    override fun apply(bottomBarConfiguration: BottomBarConfiguration?, contentId: ContentId?) {
        if (contentId != null) {
            if (activeContentId.value != contentId) {
                return
            }
        }
        _configuration.value = bottomBarConfiguration
    }

    override fun applyOnNavigation(bottomBarConfiguration: BottomBarConfiguration?) {
        // if its on navigation just apply no matter what
        if (bottomBarConfiguration == null)
            return;
        activeContentId.update { null }
        // Because the active id is now null, later apply calls tagged with any content id are
        // ignored until setActiveContentId runs again.
        apply(bottomBarConfiguration)
    }

    override fun setActiveContentId(contentId: ContentId?) {
        _activeContentId.update { contentId }
    }

}
