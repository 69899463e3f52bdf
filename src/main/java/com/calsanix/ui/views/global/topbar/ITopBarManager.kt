package com.calsanix.ui.views.global.topbar

import com.calsanix.domain.model.contentBlocks.ContentId
import kotlinx.coroutines.flow.StateFlow

/**
 * In TopBarManager, apply with a contentId takes effect only while that id is active.
 */
interface ITopBarManager {
    /**
     * Null means no configuration, which the view model shows as a hidden bar.
     */
    val configuration: StateFlow<TopBarConfiguration?>
    val activeContentId: StateFlow<ContentId?>

    /**
     * Passing null clears it, so later content-scoped apply calls are ignored.
     */
    fun setActiveContentId(contentId: ContentId?)
    /**
     * contentId defaults to null when no content is given.
     */
    fun apply(topBarConfiguration: TopBarConfiguration, contentId: ContentId? = null)
    /**
     * A null configuration means the screen configures the bar itself, so nothing changes.
     */
    fun applyOnNavigation(topBarConfiguration: TopBarConfiguration?)
}
