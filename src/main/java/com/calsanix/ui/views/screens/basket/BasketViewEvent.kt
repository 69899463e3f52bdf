package com.calsanix.ui.views.screens.basket

/**
 * One-off events the basket view model sends to its screen.
 */
sealed class BasketViewEvent {
    // The basket synced with the server and checkout may open.
    data object OpenCheckout : BasketViewEvent()
}
