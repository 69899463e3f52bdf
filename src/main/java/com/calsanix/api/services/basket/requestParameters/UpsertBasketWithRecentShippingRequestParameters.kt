/*
 * Pairs a culture with a basket id, using the same fields as GetRequestParameters but as a
 * separate type.
 */
package com.calsanix.api.services.basket.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class UpsertBasketWithRecentShippingRequestParameters(
    override val culture: Culture,
    val basketId: String
) : Parameters, Cultured
