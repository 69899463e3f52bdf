/*
 * Renders the news feed by handing ContentBlocksView the News content id and clears the news badge
 * while the screen is shown. On entry it consumes news once, then listens for bottom-bar
 * re-clicks; each one scrolls the list to the top and consumes news again. The list state is
 * created here and passed down, so this screen can scroll a list that ContentBlocksView draws.
 * Opening an item goes through NavigationHelper together with the main view model's push manager.
 */
package com.calsanix.ui.views.screens.news

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.domain.model.contentBlocks.ContentId
import com.calsanix.helpers.NavigationHelper
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlocksView
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlocksViewNavigationParameters
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlocksViewViewModel
import com.calsanix.ui.views.screens.main.MainViewModel
import kotlinx.coroutines.flow.collectLatest

@Composable
fun NewsScreen(
    mainViewModel: MainViewModel,
    viewModel: NewsViewModel,
    navigator: DestinationsNavigator,
    navBackStackEntry: NavBackStackEntry
) {
    val listState = rememberLazyListState()

    // The constant key starts this coroutine once when the screen enters composition and cancels
    // it when the screen leaves.
    LaunchedEffect(true) {
        viewModel.consumeNews()

        // collectLatest cancels a running scroll animation when another click arrives, so only the
        // latest tap's scroll and badge clear finish.
        viewModel.activeRouteClickedEvents.collectLatest {
            listState.animateScrollToItem(index = 0)
            viewModel.consumeNews()
        }
    }

    // hiltViewModel needs an owner; without one, checkNotNull throws IllegalStateException with
    // this message.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val contentBlockViewModel: ContentBlocksViewViewModel = hiltViewModel(
        viewModelStoreOwner,
        key = null,
    )

    ContentBlocksView(
        contentBlocksViewViewModel = contentBlockViewModel,
        mainViewModel = mainViewModel,
        contentId = ContentId.News,
        isActive = true,
        lazyListState = listState,
        navigationParameters = ContentBlocksViewNavigationParameters(
            navigator = navigator,
            navBackStackEntry = navBackStackEntry,
            navigateToContent = {
                NavigationHelper.navigateToContentAndRequestPushPermission(
                    nav = it,
                    navigator = navigator,
                    pushManager = mainViewModel.pushManager,
                )
            },
        ),
    )
}
