/*
 * Defines the one-off events the checkout screen can emit: opening the payment drop-in, showing a
 * receipt, closing, or scrolling to a target.
 */
package com.calsanix.ui.views.screens.checkout.common

import android.content.Intent
import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.adyen.checkout.dropin.DropInConfiguration
import java.util.UUID

/**
 * Each instance gets a fresh random id, but data-class equality ignores it because it is not a
 * subclass constructor property.
 */
sealed class CheckoutViewEvent(
    private val id: String = UUID.randomUUID().toString()
) {
    data class ShowDropIn(
        val paymentMethodsApiResponse: PaymentMethodsApiResponse,
        val dropInConfiguration: DropInConfiguration,
        val resultHandlerIntent: Intent?
    ) : CheckoutViewEvent()

    data class ShowReceipt(
        val basketId: String,
        val orderId: String,
        val transactionId: String,
        val shippingPrice: Double,
        val freeLimit: Double,
        val totalCost: Double,
        val paymentMethod: String
    ) : CheckoutViewEvent()

    /**
     * A single shared instance, so every Close carries the same id.
     */
    data object Close : CheckoutViewEvent()

    data class ScrollTo(val value: ScrollToValue) : CheckoutViewEvent()
}
