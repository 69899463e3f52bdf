/*
 * Acts as a loading placeholder while a deep link is resolved, then replaces itself with the
 * screen the link resolves to. One effect asks the view model to resolve the link from the route
 * arguments and collects the resulting state. Each navigating case pops this screen off the back
 * stack and opens the welcome screen, the front page, content blocks or product details. A web
 * link opens in the external browser instead. After each emission the state is reset through the
 * view model.
 */
package com.calsanix.ui.views.screens.deeplink

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.core.deeplink.DeepLinkIdentifier
import com.calsanix.extensions.forceOpenInExternalBrowser
import com.calsanix.ui.views.destinations.ContentBlocksScreenDestination
import com.calsanix.ui.views.destinations.FrontPageScreenDestination
import com.calsanix.ui.views.destinations.ProductDetailsScreenDestination
import com.calsanix.ui.views.destinations.WelcomeScreenDestination
import com.calsanix.ui.views.reusable.LoadingContent
import kotlinx.coroutines.flow.collectLatest

@Composable
fun DeepLinkScreen(
    viewModel: DeepLinkViewModel,
    navigator: DestinationsNavigator,
    locale: String,
    deepLinkIdentifier: String?,
    variant: String?,
    shareType: String?,
    shareId: String?
) {
    val context = LocalContext.current

    // The constant key means the effect starts once when the screen enters composition and is not
    // restarted on recomposition.
    LaunchedEffect(true) {
        viewModel.handleDeepLink(locale, deepLinkIdentifier, variant, shareType, shareId)

        // collectLatest cancels the handling of a state that is still running if a newer state
        // arrives.
        viewModel.deepLinkState.collectLatest { state ->
            when (state) {
                is DeepLinkState.ShowWelcomeScreen -> {
                    // Popping before navigating removes this placeholder, so pressing back from
                    // the target does not come back here.
                    navigator.popBackStack()
                    navigator.navigate(WelcomeScreenDestination)
                }

                is DeepLinkState.ShowFrontPage -> {
                    navigator.popBackStack()
                    navigator.navigate(FrontPageScreenDestination)
                }

                is DeepLinkState.ShowDeepLink -> {
                    val deepLink = state.deepLink
                    navigator.popBackStack()
                    when (deepLink) {
                        is DeepLinkIdentifier.Content -> {
                            navigator.navigate(ContentBlocksScreenDestination(deepLink.contentId))
                        }

                        is DeepLinkIdentifier.Product -> {
                            navigator.navigate(ProductDetailsScreenDestination(deepLink.productId, deepLink.variant))
                        }

                        is DeepLinkIdentifier.Variant -> {
                            // Passes an empty product id, so the details screen has only the
                            // variant to go on.
                            navigator.navigate(ProductDetailsScreenDestination("", deepLink.variant))
                        }
                    }
                }

                is DeepLinkState.ShowWeb -> {
                    // Here the browser opens first and the pop follows, so the app returns to the
                    // screen that was under this one.
                    context.forceOpenInExternalBrowser(state.uri)
                    navigator.popBackStack()
                }

                // The null state triggers no navigation, but the reset below still runs for it.
                null -> Unit
            }

            viewModel.resetDeepLinkState()
        }
    }

    // The null argument is passed for as long as this screen stays on screen.
    LoadingContent(null)
}
