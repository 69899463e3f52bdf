/*
 * Declares the two suspending shipping lookups, drop points and shipping methods, each returning
 * its DTO list wrapped in an ApiResult.
 */
package com.calsanix.api.services.shipping

import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.reusableDto.DropPointDTO
import com.calsanix.api.services.reusableDto.ShippingMethodDTO
import com.calsanix.api.services.shipping.requestParameters.DroppointRequest
import com.calsanix.api.services.shipping.requestParameters.ShippingRequest

interface IShippingService {

	suspend fun getDropPoints(request: DroppointRequest): ApiResult<List<DropPointDTO>>

	/**
	 * The culture and basketId are passed beside the request, and ShippingService combines them
	 * with the request's own fields.
	 */
	suspend fun getShippingMethods(request: ShippingRequest,
								   culture: Culture,
								   basketId: String
	): ApiResult<List<ShippingMethodDTO>>
}
