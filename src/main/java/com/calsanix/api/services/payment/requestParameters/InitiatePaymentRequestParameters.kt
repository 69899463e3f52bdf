/*
 * Carries the inputs for starting a payment on a basket, including a return URL and the app and OS
 * versions; riskData, amount and paymentMethod stay raw org.json objects whose fields these types
 * never check.
 */
package com.calsanix.api.services.payment.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters
import org.json.JSONObject

data class InitiatePaymentRequestParameters(
    override val culture: Culture,
    val countryCode: String,
    val shopperLocale: String,
    val shopperOsVersion: String,
    val appVersion: String,
    val basketId: String,
    val returnUrl: String,
    val riskData: JSONObject,
    val amount: JSONObject,
    val paymentMethod: JSONObject,
) : Parameters, Cultured
