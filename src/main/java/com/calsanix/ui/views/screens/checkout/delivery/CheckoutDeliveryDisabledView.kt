package com.calsanix.ui.views.screens.checkout.delivery

import androidx.compose.runtime.Composable

/**
 * The checkout delivery step while it is disabled; it renders no content.
 */

@Composable
fun CheckoutDeliveryDisabledView() {
}
