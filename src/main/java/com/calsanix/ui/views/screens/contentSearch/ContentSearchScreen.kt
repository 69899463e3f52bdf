/*
 * Screen destination that lists content search results inside the app's content inset. It collects
 * the view model's content state and sets up the shared top bar once, with a back button, no extra
 * buttons and a title taken from the state's type. It then renders the list through
 * contentSearchListView, which gets the view model's fetch function and a callback that navigates
 * with this screen's navigator.
 */
package com.calsanix.ui.views.screens.contentSearch

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState

import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.extensions.domain.listTitle
import com.calsanix.helpers.NavigationHelper
import com.calsanix.ui.views.global.topbar.NavigationButton
import com.calsanix.ui.views.global.topbar.TopBarButtonConfiguration
import com.calsanix.ui.views.global.topbar.TopBarConfiguration
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.reusable.contentBlocks.reusable.contentSearchListView
import com.calsanix.ui.views.screens.main.MainViewModel

@Destination
@Composable
fun ContentSearchScreen(
    viewModel: ContentSearchViewModel,
    navigator: DestinationsNavigator,
    mainViewModel: MainViewModel,
) {
    val contentState = viewModel.contentState.collectAsState()
    
    // The key is a constant, so the effect does not restart when contentState changes.
    LaunchedEffect(key1 = true) {
        // The title resource is resolved once, when the effect starts
        val listTitle = contentState.value.type?.listTitle
        // When the state has no type, listTitle is null and the title lambda returns null instead
        // of a string.
        viewModel.topBarManager.apply(
            TopBarConfiguration(
                isVisible = true,
                title = { resources -> listTitle?.let { resources.getString(it) } },
                navigationButton = NavigationButton.Back,
                buttons = immutableListOf<TopBarButtonConfiguration>(),
            )
        )
    }
    ContentInset(mainViewModel = mainViewModel) {
        LazyColumn {
            contentSearchListView(
                contentState.value,
                viewModel::fetch,
                "search",
                0,
                navigateToContent = { NavigationHelper.navigateToContent(it, navigator) }
            )
        }
    }
}
