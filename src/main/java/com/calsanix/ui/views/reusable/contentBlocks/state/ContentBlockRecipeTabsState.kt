/*
 * Tab selection state of a recipe block, which starts on the first tab.
 */
package com.calsanix.ui.views.reusable.contentBlocks.state

data class ContentBlockRecipeTabsState(
    override val currentPage: Int = 0,
) : IContentBlockTabsState
