/*
 * Holds the inputs for turning a basket into an order, and supplies culture through the overridden
 * property required by Cultured.
 */
package com.calsanix.api.services.payment.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters
import org.json.JSONObject

/**
 * details and marketingPermission are nullable, so callers may leave them out; every other field
 * must be given.
 */
data class PaymentConvertToOrderRequestParameters(
    override val culture: Culture,
    val basketId: String,
    val details: JSONObject?,
    val termsOfTradeVersion: String,
    val privacyPolicyVersion: String,
    val marketingPermission: Boolean?,
    val paymentMethod: String
) : Parameters, Cultured
