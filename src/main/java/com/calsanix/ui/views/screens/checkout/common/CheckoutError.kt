/*
 * Names three checkout error kinds: cancellation, failed payment, failed order.
 */
package com.calsanix.ui.views.screens.checkout.common

internal enum class CheckoutError {
    Cancellation,
    PaymentFailed,
    OrderFailed
}
