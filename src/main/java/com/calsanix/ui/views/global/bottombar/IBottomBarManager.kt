/*
 * Contract for the component that owns the bottom bar configuration, exposing it as a state flow
 * and active route clicks as a stream of strings.
 */
package com.calsanix.ui.views.global.bottombar

import com.calsanix.domain.model.contentBlocks.ContentId
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IBottomBarManager {
    val configuration: StateFlow<BottomBarConfiguration?>
    val activeRouteClickedEvents: SharedFlow<String>

    fun setActiveContentId(contentId: ContentId?)
    suspend fun activeRouteClicked()
    fun apply(bottomBarConfiguration: BottomBarConfiguration?, contentId: ContentId? = null)
    fun applyOnNavigation(bottomBarConfiguration: BottomBarConfiguration?)
}
