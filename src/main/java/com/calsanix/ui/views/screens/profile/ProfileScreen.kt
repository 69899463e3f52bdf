/*
 * Builds the profile tab, which shows a user header above the favorites list and is driven by a
 * ProfileViewModel. ProfileScreen collects the view model's user, content and products flows as
 * Compose state. It listens for one-off events in launched effects and asks the view model to
 * refresh favorites and the stored user on resume. It then hands everything to ProfileContent,
 * which passes the paging callbacks, basket and favorite flows and the starting tab index to
 * FavoritesView, with ProfileHeader as the header slot. The list scroll state is created once in
 * ProfileScreen, so the list and the scroll-to-top handler act on the same list.
 */
package com.calsanix.ui.views.screens.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.core.interfaces.formattedName
import com.calsanix.domain.managers.favorite.FavoriteContentState
import com.calsanix.domain.managers.favorite.FavoriteProductsState
import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.managers.user.UserState
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.reusable.OnLifecycleEvent
import com.calsanix.ui.views.reusable.buttons.OutlinedButton
import com.calsanix.ui.views.reusable.buttons.PlainButton
import com.calsanix.ui.views.screens.favorite.FavoritesView
import com.calsanix.ui.views.screens.main.MainViewModel

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.StateFlow

/**
 * Adapts the screen's state and callbacks to the argument order FavoritesView expects; the default
 * scroll state only applies when a caller leaves lazyListState out, and ProfileScreen always
 * supplies one.
 */
@Composable
private fun ProfileContent(
    userState: State<UserState>,
    contentState: State<FavoriteContentState>,
    productsState: State<FavoriteProductsState>,
    lazyListState: LazyListState = rememberLazyListState(),
    navigationParameters: ProfileScreenNavigationParameters,
    origin: ProfileTabOrigin,
    loadNextContentPage: () -> Unit,
    loadNextProductsPage: () -> Unit,
    basketStateFlow: StateFlow<Basket>,
    addToBasket: (String, ActionTrackingInformation) -> Unit,
    favoriteStateFlow: StateFlow<FavoriteState>,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
) {
    // origin.tabIndex chooses which favorites tab is shown first.
    FavoritesView(
        contentState,
        productsState,
        lazyListState,
        navigationParameters,
        loadNextContentPage,
        loadNextProductsPage,
        basketStateFlow,
        addToBasket,
        favoriteStateFlow,
        toggleFavorite,
        origin.tabIndex
    ) {
        // userState.value is read inside the header lambda rather than passed in as a value, so a
        // new user state recomposes the header slot.
        ProfileHeader(
            userState.value,
            navigationParameters.navigateToSettings,
            navigationParameters.navigateToOrderHistory
        )
    }
}

/**
 * Stateless header: the user's name with an edit link to settings, then a full-width order history
 * button; navigation is left to the two callbacks.
 */
@Composable
private fun ProfileHeader(state: UserState, navigateToSettings: () -> Unit, navigateToOrderHistory: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColor.sand20)
            .padding(start = Spacing.Pt24.value, end = Spacing.Pt24.value),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Spacing.Pt12.value)
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_cactus),
                contentDescription = null
            )

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A missing user or missing account info gives an empty string, so the header
                // shows a blank name instead of failing.
                val username = state.user?.accountInfo?.formattedName ?: ""
                Text(
                    text = username.uppercase(),
                    color = AppColor.brown80,
                    style = brandonTypography.h3
                )

                PlainButton(
                    text = stringResource(id = R.string.profile_edit).uppercase(),
                    onClick = navigateToSettings
                )
            }
        }

        Spacer(Modifier.height(Spacing.Pt36.value))

        OutlinedButton(
            isDark = true,
            title = R.string.profile_order_history,
            image = R.drawable.ic_arrow_right
        ) { navigateToOrderHistory.invoke() }
    }
}

@Composable
fun ProfileScreen(
    viewModel: ProfileViewModel,
    mainViewModel: MainViewModel,
    navigator: DestinationsNavigator
) {
    // A new parameters object is built on each recomposition, but the event effect below keeps the
    // one captured when it first launched.
    val navigationParameters = ProfileScreenNavigationParameters(navigator = navigator)

    val userState = viewModel.userState.collectAsState()
    val productsState = viewModel.productsState.collectAsState()
    val contentState = viewModel.contentState.collectAsState()
    val lazyListState = rememberLazyListState()

    // Keyed on a constant, so this runs once while the screen stays composed; collectLatest
    // cancels a scroll animation that is still running when a newer click event arrives.
    LaunchedEffect(true) {
        viewModel.activeRouteClickedEvents.collectLatest { lazyListState.animateScrollToItem(0) }
    }

    LaunchedEffect(true) {
        // Only FavoriteWhileOnboarding is acted on, by opening favorite onboarding with the
        // event's favorite; every other event type is ignored here.
        viewModel.events.collectLatest { event ->
            if (event is ProfileViewModel.ProfileViewEvent.FavoriteWhileOnboarding) {
                navigationParameters.navigateToFavoriteOnboarding.invoke(event.favorite)
            }
        }
    }

    // Each resume reloads favorites and the stored user, so changes made on other screens show up
    // on return; all other lifecycle events do nothing.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                viewModel.refreshFavorites()
                viewModel.refreshStoredUser()
            }

            else -> {}
        }
    }


    // The bottom bar inset is turned off and only the navigation bar inset is applied, on the same
    // sand background as the header.
    ContentInset(
        modifier = Modifier.background(AppColor.sand20),
        mainViewModel = mainViewModel,
        bottomBarInset = false,
        navigationBarInset = true
    ) {
        // The view state is collected inside the inset content, and only its initialTabOrigin is
        // used, as the starting tab.
        val profileViewState = viewModel.state.collectAsState().value
        ProfileContent(
            userState,
            contentState,
            productsState,
            lazyListState,
            navigationParameters,
            profileViewState.initialTabOrigin,
            viewModel::loadNextContentPage,
            viewModel::loadNextProductsPage,
            viewModel.basketManager.basket,
            viewModel::addToBasket,
            viewModel.favoriteManager.state,
            viewModel::toggleFavorite
        )
    }
}
