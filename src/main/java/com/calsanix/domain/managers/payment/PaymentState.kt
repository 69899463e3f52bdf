/*
 * Snapshot of payment data; all four fields default to null, so PaymentState() is empty.
 */
package com.calsanix.domain.managers.payment

import org.json.JSONObject

data class PaymentState(
    val basketId: String? = null,
    val paymentMethod: String? = null,
    val authorizedPaymentComponentData: JSONObject? = null,
    val authorizedActionComponentData: JSONObject? = null,
)
