/*
 * Shows a brand page by passing all of its content and navigation to the shared ContentBlocksView.
 * The brand id comes from BrandViewModel's state flow, which is filled from the navigation
 * arguments, and is wrapped in ContentId.Brand to select what ContentBlocksView loads.
 */
package com.calsanix.ui.views.screens.brand

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.domain.model.contentBlocks.ContentId
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlocksView
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlocksViewNavigationParameters
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlocksViewViewModel
import com.calsanix.ui.views.screens.main.MainViewModel

@Destination(navArgsDelegate = BrandScreenNavArgs::class)
@Composable
fun BrandScreen(
    viewModel: BrandViewModel,
    mainViewModel: MainViewModel,
    navigator: DestinationsNavigator,
    navBackStackEntry: NavBackStackEntry,
) {
    // The view model never changes this state after construction, so brandId stays the one the
    // destination was opened with.
    val viewState by viewModel.viewState.collectAsState()
    // Bundles the navigator and back stack entry so ContentBlocksView can navigate onward from its
    // blocks.
    val navigationParameters = ContentBlocksViewNavigationParameters(navigator, navBackStackEntry)

    // hiltViewModel scopes the content blocks view model to the current back stack entry, and
    // isActive is always passed as true here.
    ContentBlocksView(
        contentBlocksViewViewModel = hiltViewModel<ContentBlocksViewViewModel>(),
        mainViewModel = mainViewModel,
        contentId = ContentId.Brand(viewState.brandId),
        isActive = true,
        navigationParameters = navigationParameters,
    )
}
