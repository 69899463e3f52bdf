/*
 * Tab selection state of a how-to block, which starts on the first tab.
 */
package com.calsanix.ui.views.reusable.contentBlocks.state

data class ContentBlockHowToTabsState(
    override val currentPage: Int = 0,
) : IContentBlockTabsState
