/*
 * Adds a tabs content block to a lazy list by looking up this block's state flow under model.id in
 * the shared state map and passing it to contentTabsView along with the block's steps and groups.
 * Tab changes come back as an index, which is wrapped in a ContentBlockHowToTabsState before being
 * reported through updateContentBlockState.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

import com.calsanix.domain.model.contentBlocks.ContentBlockHowToTabs
import com.calsanix.ui.views.reusable.contentBlocks.reusable.contentTabsView
import com.calsanix.ui.views.reusable.contentBlocks.state.ContentBlockHowToTabsState
import com.calsanix.ui.views.reusable.contentBlocks.state.IContentBlockState

import kotlinx.collections.immutable.ImmutableMap
import kotlinx.coroutines.flow.StateFlow

fun LazyListScope.contentBlockHowToTabsView(
    model: ContentBlockHowToTabs,
    contentBlockStates: State<ImmutableMap<String, StateFlow<IContentBlockState>>>,
    onTabSelected: (String) -> Unit,
    updateContentBlockState: (id: String, state: IContentBlockState) -> Unit
) {
    // Emits nothing when the map has no entry for model.id or the entry is not a StateFlow.
    val blockState = (contentBlockStates.value[model.id] ?: return) as? StateFlow<ContentBlockHowToTabsState> ?: return

    contentTabsView(
        contentBlockId = model.id,
        steps = model.steps,
        groups = model.groups,
        tabsState = blockState,
        onTabSelected = onTabSelected,
        updateContentBlockState = { id, index ->
            updateContentBlockState(id, ContentBlockHowToTabsState(index))
        }
    )
}
