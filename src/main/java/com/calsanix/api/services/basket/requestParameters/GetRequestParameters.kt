/*
 * Pairs a culture with a basket id, and implementing Cultured exposes the culture through that
 * interface's property.
 */
package com.calsanix.api.services.basket.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class GetRequestParameters(
    override val culture: Culture,
    val basketId: String
) : Parameters, Cultured
