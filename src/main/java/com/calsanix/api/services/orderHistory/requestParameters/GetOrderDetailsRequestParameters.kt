/*
 * Immutable request value for order details that holds an order number and state, plus the culture
 * that Cultured requires.
 */
package com.calsanix.api.services.orderHistory.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class GetOrderDetailsRequestParameters(
    override val culture: Culture,
    val orderNumber: String,
    val state: String
) : Parameters, Cultured
