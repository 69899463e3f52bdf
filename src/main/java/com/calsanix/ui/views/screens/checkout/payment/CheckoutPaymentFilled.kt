/*
 * Draws nothing. CheckoutPayment shows it when the payment box is Filled.
 */
package com.calsanix.ui.views.screens.checkout.payment

import androidx.compose.runtime.Composable

@Composable
fun CheckoutPaymentFilled() {
}
