/*
 * Request value that names one order by its number, together with the culture that the Cultured
 * contract overrides.
 */
package com.calsanix.api.services.orderHistory.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class GetOrderInvoiceRequestParameters(
    override val culture: Culture,
    val orderNumber: String
) : Parameters, Cultured
