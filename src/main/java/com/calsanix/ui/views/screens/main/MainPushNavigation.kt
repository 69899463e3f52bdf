/*
 * Turns pending push events into navigation once the main screen is ready. MainPushNavigation
 * collects the view model's screen state and pending push event, and reruns its effect whenever
 * either changes. It holds the event back until startup has loaded and the user is logged in, then
 * consumes it. If checkout is running or on the back stack, it drops the event; otherwise it hands
 * the event to one handler per event type. handlePushOnLogin runs separately and opens the push
 * permission request after onboarding when push has not been accepted.
 */
package com.calsanix.ui.views.screens.main

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController
import com.calsanix.core.log.Logger
import com.calsanix.domain.managers.push.EnablePushRequestType
import com.calsanix.domain.managers.push.PushEvent
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.ui.views.destinations.AnonymousProfileScreenDestination
import com.calsanix.ui.views.destinations.BasketScreenDestination
import com.calsanix.ui.views.destinations.BrowseCategoriesScreenDestination
import com.calsanix.ui.views.destinations.CheckoutScreenDestination
import com.calsanix.ui.views.destinations.ContentBlocksScreenDestination
import com.calsanix.ui.views.destinations.FrontPageScreenDestination
import com.calsanix.ui.views.destinations.NewsScreenDestination
import com.calsanix.ui.views.destinations.OrderDetailsScreenDestination
import com.calsanix.ui.views.destinations.ProductDetailsScreenDestination
import com.calsanix.ui.views.destinations.ProfileScreenDestination
import com.calsanix.ui.views.destinations.PushRequestScreenDestination
import com.calsanix.ui.views.screens.browsecategories.BrowseCategoriesTabOrigin
import com.calsanix.ui.views.screens.profile.ProfileTabOrigin

@Composable
fun MainPushNavigation(
        viewModel: MainViewModel,
        navController: NavHostController
) {
    val state = viewModel.state.collectAsState()
    val pushEventState = viewModel.pushEvent.collectAsState()

    // Observe both state and pushEvent combined
    LaunchedEffect(state.value, pushEventState.value) {
        // With no pending event the effect does nothing; it runs again when a new event or state
        // value arrives.
        val pushEvent = pushEventState.value ?: return@LaunchedEffect
        // The event is not consumed while waiting, so it stays pending, and the effect fires again
        // once startupState or the login flag changes the collected state.
        if (shouldWaitWithPushUntilLoggedIn(state, viewModel)) return@LaunchedEffect
        Logger.log("PushEvent: $pushEvent", "Push")
        // Consuming comes before the checkout check, so a push that arrives during checkout is
        // dropped rather than kept for later.
        viewModel.consumePushEvent()
        if (shouldIgnorePush(navController, viewModel)) return@LaunchedEffect

        when (pushEvent) {
            is PushEvent.NavigateToBasket -> {
                handleNavigateToBasket(navController)
            }
            is PushEvent.NavigateToContent -> {
                handleNavigateToContent(navController, pushEvent)
            }
            is PushEvent.NavigateToFrontpage -> {
                handleNavigateToFrontpage(navController)
            }
            is PushEvent.NavigateToOrderDetails -> {
                handleNavigateToOrderDetails(navController, pushEvent)
            }
            is PushEvent.NavigateToProduct -> {
                handleNavigateToProduct(navController, pushEvent)
            }
            is PushEvent.NavigateToNews -> {
                handleNavigateToNews(navController)
            }
            is PushEvent.NavigateToProfile -> {
                handleNavigateToProfile(navController, pushEvent, viewModel.userManager)
            }
            is PushEvent.NavigateToShop -> {
                handleNavigateToShop(navController, pushEvent)
            }
        }
    }
}

private fun handleNavigateToBasket(navController: NavHostController) {
    val currentDestination = navController.currentDestination?.route
    // Only the top destination is compared, so a basket further down the stack does not stop
    // another basket screen from being pushed.
    if (currentDestination != BasketScreenDestination.route) {
        navController.navigate(BasketScreenDestination.route)
    } else {
        Logger.log("PushEvent: Already on basket screen, ignoring push event", "Push")
    }
}

private fun handleNavigateToContent(navController: NavHostController, pushEvent: PushEvent.NavigateToContent) {
    // No popUpTo here, so repeated content pushes stack one screen per push; the order details and
    // product handlers below behave the same way.
    navController.navigate(
            ContentBlocksScreenDestination(
                    id = pushEvent.contentId
            ).route
    )
}

private fun handleNavigateToFrontpage(navController: NavHostController) {
    navController.navigate(FrontPageScreenDestination.route) {
        // Inclusive popUpTo removes the existing front page entry and everything above it before
        // adding a fresh one, so a stack of FrontPage, Product, Basket ends as a single new
        // FrontPage.
        popUpTo(FrontPageScreenDestination.route) {
            inclusive = true
        }
    }
}

private fun handleNavigateToNews(navController: NavHostController) {
    navController.navigate(NewsScreenDestination.route) {
        popUpTo(NewsScreenDestination.route) {
            inclusive = true
        }
    }
}

private fun handleNavigateToOrderDetails(navController: NavHostController, pushEvent: PushEvent.NavigateToOrderDetails) {
    navController.navigate(
            OrderDetailsScreenDestination(
                    orderId = pushEvent.orderId
            ).route
    )
}

private fun handleNavigateToProduct(navController: NavHostController, pushEvent: PushEvent.NavigateToProduct) {
    // The product is identified only by the push's variantId passed as variantSku, and productId
    // is left null.
    navController.navigate(
            ProductDetailsScreenDestination(
                    productId = null,
                    variantSku = pushEvent.variantId
            ).route
    )
}

private fun handleNavigateToProfile(
        navController: NavHostController,
        pushEvent: PushEvent.NavigateToProfile,
        userManager: IUserManager
) {
    // This reads a one-time snapshot of the user state, so the choice of screen reflects the user
    // at the moment the push is handled.
    val user = userManager.state.value?.user
    // A null user counts as anonymous here, because only an explicit false from isAnonymous
    // opens the full profile.
    if (user?.isAnonymous == false) {
        navController.navigate(
                ProfileScreenDestination(
                        origin = when (pushEvent.type) {
                            PushEvent.NavigateToProfile.FavoriteType.Inspiration -> ProfileTabOrigin.Inspiration
                            else -> ProfileTabOrigin.Products
                        }
                ).route
        ) {
            // An existing profile entry and everything above it are popped, so the profile is
            // replaced rather than stacked.
            popUpTo(ProfileScreenDestination.route) {
                inclusive = true
            }
        }
    } else {
        navController.navigate(AnonymousProfileScreenDestination.route) {
            popUpTo(AnonymousProfileScreenDestination.route) {
                inclusive = true
            }
        }
    }
}

private fun handleNavigateToShop(navController: NavHostController, pushEvent: PushEvent.NavigateToShop) {
    navController.navigate(
            BrowseCategoriesScreenDestination(
                    origin = when (pushEvent.type) {
                        // Categories maps to the Categories tab, and every other shop type maps to
                        // Rooms.
                        PushEvent.NavigateToShop.ShopType.Categories -> BrowseCategoriesTabOrigin.Categories
                        else -> BrowseCategoriesTabOrigin.Rooms
                    }
            ).route
    ) {
        popUpTo(BrowseCategoriesScreenDestination.route) {
            inclusive = true
        }
    }
}

/**
 * Acts only when both flags are true, and reads state.value directly instead of observing it, so
 * it must be called after the state has been updated.
 */
fun handlePushOnLogin(mainViewModel: MainViewModel, navController: NavHostController) {
    if (mainViewModel.state.value.hasUserJustFinishedOnboarding && mainViewModel.state.value.isLoggedIn) {
        // When push is already accepted, nothing is navigated and only a log line is written.
        if (!mainViewModel.settings.userAcceptedPush) {
            Logger.log("User has not accepted push, navigating to push request screen", "Push")
            navController.navigate(
                    PushRequestScreenDestination(
                            sheetType = EnablePushRequestType.Onboarding,
                            screenTitle = ScreenClass.FrontPage.trackValue,
                            screenClass = ScreenClass.FrontPage.trackValue
                    ).route
            )
        } else {
            Logger.log("User has accepted push, skipping push request screen", "Push")
        }
    }
}

/**
 * currentBackStack is restricted navigation API, which this annotation silences.
 */
@SuppressLint("RestrictedApi")
private fun shouldIgnorePush(navController : NavHostController, viewModel : MainViewModel) : Boolean {
    // Checkout is the only route listed.
    val disallowedDestinations = listOf(
            CheckoutScreenDestination.route
    )
    // The whole back stack is searched, so a checkout entry below the current screen (Checkout,
    // then Product) also blocks the push.
    val isOnCheckout = navController.currentBackStack.value.any { disallowedDestinations.contains(it.destination.route) }
    // Either the manager's in-progress flag or a checkout entry on the stack is enough to ignore
    // the push.
    if (viewModel.checkoutManager.isCheckoutInProgress || isOnCheckout) {
        // Ignore if we're currently in checkout process
        Logger.log("PushEvent: Checkout is in progress, ignoring push event", "Push")
        return true
    }
    return false
}

private fun shouldWaitWithPushUntilLoggedIn(
        state: State<MainScreenState>,
        viewModel: MainViewModel
) : Boolean {
    // Returning true leaves the event pending, so it is handled later rather than lost.
    if (state.value.startupState != StartupState.Loaded) {
        Logger.log("PushEvent: Startup state is not loaded, ignoring push event", "Push")
        return true
    }
    // Login is read from the view model's current state value rather than the collected snapshot
    // used for the startup check.
    if (!viewModel.state.value.isLoggedIn) {
        Logger.log("PushEvent: User is not logged in, ignoring push event", "Push")
        return true
    }
    return false
}
