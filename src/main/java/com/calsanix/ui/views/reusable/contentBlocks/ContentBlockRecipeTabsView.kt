/*
 * Adds a recipe tabs block to a lazy list. It looks up the block's state flow by id and passes the
 * steps, groups, that flow and the recipe completion strings to the shared contentTabsView. State
 * changes are sent back to the caller, which owns the state map.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.ContentBlockRecipeTabs
import com.calsanix.ui.views.reusable.contentBlocks.reusable.contentTabsView
import com.calsanix.ui.views.reusable.contentBlocks.state.ContentBlockRecipeTabsState
import com.calsanix.ui.views.reusable.contentBlocks.state.IContentBlockState

import kotlinx.coroutines.flow.StateFlow

fun LazyListScope.contentBlockRecipeTabsView(
    model: ContentBlockRecipeTabs,
    contentBlockStates: State<Map<String, StateFlow<IContentBlockState>>>,
    onTabSelected: (String) -> Unit,
    updateContentBlockState: (blockId: String, IContentBlockState) -> Unit,
) {
    // When the map has no entry for model.id, or the entry is not a StateFlow, nothing is added to
    // the list.
    val contentBlockState = contentBlockStates.value[model.id] as? StateFlow<ContentBlockRecipeTabsState> ?: return
    // Tab-state changes arrive unwrapped and are wrapped in ContentBlockRecipeTabsState before
    // being passed up with their block id.
    contentTabsView(
        model.id,
        steps = model.steps,
        groups = model.groups,
        tabsState = contentBlockState,
        onTabSelected = onTabSelected,
        genericCompleteTitleResId = R.string.content_block_recipe_steps_generic_complete_title,
        genericCompleteSubtitleResId = R.string.content_block_recipe_steps_generic_complete_subtitle,
    ) { blockId, newState ->
        updateContentBlockState(blockId, ContentBlockRecipeTabsState(newState))
    }
}
