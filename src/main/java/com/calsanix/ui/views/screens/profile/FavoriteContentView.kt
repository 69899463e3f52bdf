/*
 * Renders favorite content as a vertical list of fixed-height rows, or shows an empty view when
 * there are no previews. Each entry in the state's preview list is drawn either as a loading
 * placeholder or as its loaded content. While more identifiers remain, a button under the list
 * asks the caller to fetch the next page. Paging and navigation happen only through the callbacks
 * the caller passes in.
 */
package com.calsanix.ui.views.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.domain.managers.favorite.FavoriteContentState
import com.calsanix.domain.managers.favorite.PreviewState
import com.calsanix.domain.model.contentBlocks.reusable.ContentPreviewListItem
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentVerticalListItemView

/**
 * Every row gets the same index and parentAlias, so rows do not carry their own list position. A
 * tap on any row goes through navigateToContent.
 */
@Composable
fun FavoriteContentView(
    state: FavoriteContentState,
    parentAlias: String,
    index: Int,
    navigateToContent: (ContentNavigation) -> Unit,
    loadNextPage: () -> Unit
) {
    // An empty previews list returns early, so the load-next-page button is not shown either, even
    // when hasMoreContentIdentifiersAvailable is true.
    if (state.previews.isEmpty()){
        EmptyFavoritesView()
        return
    }
    Column(
        modifier = Modifier.padding(top = 24.dp, bottom = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        state.previews.forEachIndexed { _, previewData ->
            run{
                when (previewData) {
                    is PreviewState.Loading -> {
                        // Loading rows reuse the mock1 preview model with loading set to true, so
                        // the placeholder keeps a loaded row's layout and 120 dp height. Its
                        // bottom padding is 6 dp, while loaded rows use 4 dp.
                        Box(modifier = Modifier
                            .height(120.dp)
                            .padding(
                                start = 24.dp, top = 0.dp,
                                end = 24.dp, bottom = 6.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            ContentVerticalListItemView(
                                model = ContentPreviewListItem.mock1,
                                index = index,
                                parentAlias = parentAlias,
                                navigateToContent = navigateToContent,
                                loading = true,
                                highlighted = false
                            )
                        }

                    }
                    is PreviewState.Available -> {
                        Box(modifier = Modifier
                            .height(120.dp)
                            .padding(start = 24.dp, top = 0.dp,
                                     end = 24.dp, bottom = 4.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            ContentVerticalListItemView(
                                model = previewData.content,
                                index = index,
                                parentAlias = parentAlias,
                                navigateToContent = navigateToContent,
                                highlighted = false
                            )
                        }
                    }
                }
            }
        }
        // The button is created with isEnabled set to true, and each tap calls loadNextPage. The
        // state decides when the button disappears.
        if (state.hasMoreContentIdentifiersAvailable) {
            Box(
                modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
                contentAlignment = Alignment.Center,
            ) {
                FilledButton(
                    isDark = true,
                    titleRes = R.string.favorites_load_next_page,
                    isEnabled = true,
                    onClick = { loadNextPage() }
                )
            }
        }
    }
}
