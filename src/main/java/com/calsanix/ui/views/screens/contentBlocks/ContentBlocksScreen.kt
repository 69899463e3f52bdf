/*
 * Screen destination that reads a content id and a preview flag from its view model and hands them
 * to the shared content blocks view. The flag picks which ContentId variant wraps the id. The
 * navigator and back stack entry are bundled together so the inner view can navigate.
 */
package com.calsanix.ui.views.screens.contentBlocks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry

import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.domain.model.contentBlocks.ContentId
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlocksView
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlocksViewNavigationParameters
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlocksViewViewModel
import com.calsanix.ui.views.screens.main.MainViewModel

@Composable
@Destination
fun ContentBlocksScreen(
    viewModel: ContentBlocksViewModel,
    mainViewModel: MainViewModel,
    navigator: DestinationsNavigator,
    navBackStackEntry: NavBackStackEntry,
) {
    val navigationParameters = ContentBlocksViewNavigationParameters(navigator, navBackStackEntry)
    val contentId = viewModel.contentId.collectAsState()
    val preview = viewModel.preview.collectAsState()
    // Example: id 5 with preview true yields ContentId.Preview(5), otherwise ContentId.Content(5);
    // isActive is fixed to true on this screen.
    ContentBlocksView(
        contentBlocksViewViewModel = hiltViewModel<ContentBlocksViewViewModel>(),
        mainViewModel = mainViewModel,
        contentId = if (preview.value) ContentId.Preview(contentId.value) else ContentId.Content(contentId.value),
        isActive = true,
        navigationParameters = navigationParameters
    )
}
