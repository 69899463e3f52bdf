/*
 * Shows the user's favorite products and content pages in a tabbed list. FavoritesScreen collects
 * the view model's two paging states and refreshes them on each resume. It then hands them, with
 * the basket and favorite flows, to FavoritesView inside ContentInset. FavoritesView keeps the
 * chosen tab across recreation and renders only that tab's list under a sticky tab row. Paging,
 * basket and removal callbacks go straight back to the view model.
 */
package com.calsanix.ui.views.screens.favorite

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.domain.managers.favorite.FavoriteContentState
import com.calsanix.domain.managers.favorite.FavoriteProductsState
import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.tracking.ScreenTrackingInformation
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.reusable.OnLifecycleEvent
import com.calsanix.ui.views.screens.main.MainViewModel
import com.calsanix.ui.views.screens.profile.FavoriteContentView
import com.calsanix.ui.views.screens.profile.FavoriteProductsView
import com.calsanix.ui.views.screens.profile.ProfileScreenNavigationParameters
import com.calsanix.ui.views.screens.profile.ProfileTabOrigin
import kotlinx.coroutines.flow.StateFlow

/**
 * The user's favorites on their own screen: the same tabs as on the profile, without its header.
 */
@Composable
fun FavoritesScreen(
    mainViewModel: MainViewModel,
    viewModel: FavoritesViewModel,
    navigator: DestinationsNavigator,
) {
    // Keyed on the navigator, so the parameters object is rebuilt only when a different navigator
    // is passed in.
    val navigationParameters = remember(navigator) { ProfileScreenNavigationParameters(navigator = navigator) }
    // These are kept as State objects rather than values. FavoritesView reads .value only inside
    // the tab item, so a change recomposes that item.
    val productsState = viewModel.productsState.collectAsState()
    val contentState = viewModel.contentState.collectAsState()
    // The scroll state is owned by the screen and passed down, so it outlives recompositions of
    // FavoritesView.
    val lazyListState = rememberLazyListState()

    // Favorites changed on other screens show when returning here.
    OnLifecycleEvent { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            viewModel.refreshFavorites()
        }
    }

    ContentInset(
        modifier = Modifier.background(AppColor.sand20),
        mainViewModel = mainViewModel,
    ) {
        // The list opens on the products tab. The trailing empty lambda leaves the header empty,
        // so the tab row starts at the top of the list. Toggling a favorite here calls
        // removeFavorite.
        FavoritesView(
            contentState,
            productsState,
            lazyListState,
            navigationParameters,
            viewModel::loadNextContentPage,
            viewModel::loadNextProductsPage,
            mainViewModel.basketManager.basket,
            viewModel::addToBasket,
            viewModel.favoriteManager.state,
            viewModel::removeFavorite,
            ProfileTabOrigin.Products.tabIndex,
        ) { }
    }
}

/**
 * The favorites of the user in two tabs, inspiration (content pages) and products, below a header
 * that scrolls with the list. initialTabIndex is only read the first time.
 */
@Composable
fun FavoritesView(
    contentState: State<FavoriteContentState>,
    productsState: State<FavoriteProductsState>,
    lazyListState: LazyListState,
    navigationParameters: ProfileScreenNavigationParameters,
    loadNextContentPage: () -> Unit,
    loadNextProductsPage: () -> Unit,
    basketStateFlow: StateFlow<Basket>,
    addToBasket: (String, ActionTrackingInformation) -> Unit,
    favoriteStateFlow: StateFlow<FavoriteState>,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    initialTabIndex: Int,
    header: @Composable () -> Unit,
) {
    // rememberSaveable keeps the chosen tab index across configuration changes.
    val selectedTab = rememberSaveable { mutableIntStateOf(initialTabIndex) }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.sand10),
        state = lazyListState,
    ) {
        // As a plain item ahead of the sticky header, the header scrolls off first and the tab row
        // then stays pinned.
        item { header() }
        stickyHeader {
            TabRow(
                selectedTabIndex = selectedTab.intValue,
                backgroundColor = AppColor.sand20,
                contentColor = AppColor.brown80,
            ) {
                // There is one tab per ProfileTabOrigin entry, in entries order. TabRow places its
                // indicator by position, so each origin's tabIndex has to equal its position in
                // entries for the indicator and the selected tab to agree.
                ProfileTabOrigin.entries.forEach { origin ->
                    Tab(
                        selected = selectedTab.intValue == origin.tabIndex,
                        onClick = { selectedTab.intValue = origin.tabIndex },
                        text = {
                            Text(
                                stringResource(
                                    when (origin) {
                                        // This when has no else branch, so a new ProfileTabOrigin
                                        // entry needs a title here before the code compiles.
                                        ProfileTabOrigin.Inspiration -> R.string.discover_tab_inspiration_title
                                        ProfileTabOrigin.Products -> R.string.discover_tab_products_title
                                    },
                                ),
                            )
                        },
                    )
                }
            }
        }
        // The selected tab's whole list sits in this single item, so switching tabs replaces this
        // one item below the sticky row.
        item {
            // The saved index is mapped back to an origin. Only Products is matched by name; any
            // other origin falls to the else branch and shows the content favorites, tracked under
            // MyFavoriteContent.
            when (ProfileTabOrigin(selectedTab.intValue)) {
                // The products list is tracked as MyFavoriteProducts with an empty screen name.
                ProfileTabOrigin.Products -> FavoriteProductsView(
                    state = productsState.value,
                    navigationParameters = navigationParameters,
                    loadNextPage = loadNextProductsPage,
                    basketStateFlow = basketStateFlow,
                    addToBasket = addToBasket,
                    favoriteStateFlow = favoriteStateFlow,
                    toggleFavorite = toggleFavorite,
                    screenTracking = ScreenTrackingInformation("", ScreenClass.MyFavoriteProducts),
                )

                else -> FavoriteContentView(
                    state = contentState.value,
                    parentAlias = ScreenClass.MyFavoriteContent.trackValue,
                    index = 0,
                    navigateToContent = navigationParameters.navigateToContent,
                    loadNextPage = loadNextContentPage,
                )
            }
        }
    }
}
