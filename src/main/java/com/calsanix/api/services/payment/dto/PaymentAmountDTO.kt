/*
 * Holds a payment amount as a currency code string and an integer value.
 */
package com.calsanix.api.services.payment.dto

data class PaymentAmountDTO(
    val currency: String,
    val value: Int,
)
