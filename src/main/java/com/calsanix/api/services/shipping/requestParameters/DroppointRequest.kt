/*
 * Caller input for a drop-point lookup; an empty postalCode makes ShippingService return an empty
 * list.
 */
package com.calsanix.api.services.shipping.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured

data class DroppointRequest(
	val countryCode: String,
	val postalCode: String,
	val shippingMethodId: String,
	val city: String?,
	val street: String?,
	override val culture: Culture,
) : Cultured
