/*
 * Carries the order, customer and address values passed to the checkout receipt screen.
 */
package com.calsanix.ui.views.screens.checkout.receipt

/**
 * Every field is required, and paymentMethod is non-null here.
 */
data class CheckoutReceiptScreenNavArgs(
    val basketId: String,
    val orderNumber: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val street: String,
    val postalCode: String,
    val city: String,
    val transactionId: String,
    val shippingPrice: Double,
    val freeLimit: Double,
    val totalCost: Double,
    val paymentMethod: String,
)
