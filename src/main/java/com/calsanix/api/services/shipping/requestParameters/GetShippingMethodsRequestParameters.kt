/*
 * Query values for ShippingApi.getShippingMethods, joining the caller's culture and basketId with
 * the request's nullable postal code and price class.
 */
package com.calsanix.api.services.shipping.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class GetShippingMethodsRequestParameters(
	override val culture: Culture,
	val postalCode: String?,
	val basketId: String,
	val priceClass: Int,
) : Parameters, Cultured
