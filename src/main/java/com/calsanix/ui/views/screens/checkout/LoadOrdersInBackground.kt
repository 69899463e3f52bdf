/*
 * Exposes order loading as a suspending step by delegating directly to getOrders.
 */
package com.calsanix.ui.views.screens.checkout

internal suspend fun CheckoutViewModel.loadOrdersInBackground() {
    getOrders()
}
