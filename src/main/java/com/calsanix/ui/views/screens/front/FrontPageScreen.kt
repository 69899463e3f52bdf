/*
 * Shows the front page as a list of content blocks. Whenever the bottom bar reports a click on the
 * route that is already active, the list scrolls back to its first item. The list state is created
 * here and handed to ContentBlocksView, so the effect's scroll moves the same list the blocks
 * render.
 */
package com.calsanix.ui.views.screens.front

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.domain.model.contentBlocks.ContentId
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlocksView
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlocksViewNavigationParameters
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlocksViewViewModel
import com.calsanix.ui.views.screens.main.MainViewModel
import kotlinx.coroutines.flow.collectLatest

@Composable
fun FrontPageScreen(
    mainViewModel: MainViewModel,
    viewModel: FrontPageViewModel,
    navigator: DestinationsNavigator,
    navBackStackEntry: NavBackStackEntry
) {
    val listState = rememberLazyListState()

    // Scroll to top when the bottom bar button is pressed while it's already selected
    LaunchedEffect(true) {
        // The constant key starts this collector once, when the screen enters composition.
        // collectLatest cancels an unfinished scroll animation when a newer click arrives.
        viewModel.activeRouteClickedEvents.collectLatest {
            listState.animateScrollToItem(0)
        }
    }

    val contentBlocksViewModel = hiltViewModel<ContentBlocksViewViewModel>()

    ContentBlocksView(
        contentBlocksViewModel,
        mainViewModel,
        ContentId.Frontpage,
        true,
        listState,
        ContentBlocksViewNavigationParameters(navigator, navBackStackEntry)
    )
}
