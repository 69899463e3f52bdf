/*
 * Turns a basket view event into navigation. Opening checkout sends anonymous users to the welcome
 * login options first and everyone else straight to checkout. The user is read from the main view
 * model when the event is handled.
 */
package com.calsanix.ui.views.screens.checkout.basket

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.domain.managers.user.WelcomeLoginOptionsType
import com.calsanix.domain.model.tracking.CheckoutStepTrack
import com.calsanix.domain.tracking.Tracking
import com.calsanix.ui.views.destinations.CheckoutScreenDestination
import com.calsanix.ui.views.destinations.WelcomeLoginOptionsScreenDestination
import com.calsanix.ui.views.screens.basket.BasketViewEvent
import com.calsanix.ui.views.screens.main.MainViewModel

internal class OpenCheckoutHandler(
    private val mainViewModel: MainViewModel,
    private val navigator: DestinationsNavigator
) {
    fun handle(event: BasketViewEvent) {
        when (event) {
            BasketViewEvent.OpenCheckout -> {
                val user = mainViewModel.userManager.state.value.user
                // A null user is not treated as anonymous, so it goes to the checkout screen; only
                // the anonymous branch records a tracking event.
                if (user != null && user.isAnonymous) {
                    Tracking.checkoutAction(CheckoutStepTrack.Basket, null)
                    navigator.navigate(
                        WelcomeLoginOptionsScreenDestination(
                            WelcomeLoginOptionsType.OnBoardingFromEditBasket,
                        )
                    )
                } else navigator.navigate(CheckoutScreenDestination)
            }
        }
    }
}
