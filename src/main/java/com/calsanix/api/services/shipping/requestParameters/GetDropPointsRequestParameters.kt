/*
 * Mirrors DroppointRequest field for field; ShippingService passes its queryMap to
 * ShippingApi.getDropPoints, and city and street may be null.
 */
package com.calsanix.api.services.shipping.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class GetDropPointsRequestParameters(
	val countryCode: String,
	val postalCode: String,
	val shippingMethodId: String,
	val city: String?,
	val street: String?,
	override val culture: Culture,
) : Parameters, Cultured
