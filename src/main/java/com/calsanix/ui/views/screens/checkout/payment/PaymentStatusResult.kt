/*
 * Outcome of a payment: success, failure with a description, or cancellation with a reason.
 */
package com.calsanix.ui.views.screens.checkout.payment

sealed class PaymentStatusResult {
    data object Success : PaymentStatusResult()
    data class Failure(val errorDescription: String) : PaymentStatusResult()
    data class Cancellation(val reason: String) : PaymentStatusResult()
}
