/*
 * Implements IShippingService on top of ShippingApi. Each method copies its inputs into a
 * request-parameters object, sends that object's queryMap to the API on Dispatchers.IO inside
 * BaseService's withContextHandlingErrors, and turns the Retrofit Response into an ApiResult
 * through the response() helper. A drop-point request with an empty postal code returns an empty
 * success before any network call.
 */
package com.calsanix.api.services.shipping

import com.calsanix.api.services.BaseService
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.response
import com.calsanix.api.services.reusableDto.DropPointDTO
import com.calsanix.api.services.reusableDto.ShippingMethodDTO
import com.calsanix.api.services.shipping.requestParameters.DroppointRequest
import com.calsanix.api.services.shipping.requestParameters.GetDropPointsRequestParameters
import com.calsanix.api.services.shipping.requestParameters.GetShippingMethodsRequestParameters
import com.calsanix.api.services.shipping.requestParameters.ShippingRequest
import com.calsanix.core.extensions.immutableListOf
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShippingService @Inject internal constructor(
	private val api: ShippingApi
) : IShippingService, BaseService() {

	override suspend fun getDropPoints(request: DroppointRequest): ApiResult<List<DropPointDTO>> {

		// Without a postal code there is nothing to look up
		if (request.postalCode.isEmpty()) {
			return ApiResult.Success(immutableListOf())
		}

		// Like getShippingMethods, this uses withContextHandlingErrors rather than
		// plain withContext.
		return withContextHandlingErrors(Dispatchers.IO) {
			// The constructor is positional, so this argument order (countryCode, postalCode,
			// shippingMethodId, city, street, culture) must match GetDropPointsRequestParameters.
			val parameters = GetDropPointsRequestParameters(
				request.countryCode,
				request.postalCode,
				request.shippingMethodId,
				request.city,
				request.street,
				request.culture,
			)

			api.getDropPoints(parameters.queryMap).response()
		}
	}

	override suspend fun getShippingMethods(
		request: ShippingRequest,
		culture: Culture,
		basketId: String
	): ApiResult<List<ShippingMethodDTO>> = withContextHandlingErrors(Dispatchers.IO) {
		// Unlike getDropPoints, there is no postal-code check here, so every call goes to the API.
		val parameters = GetShippingMethodsRequestParameters(
			culture,
			request.postalCode,
			basketId,
			request.priceClass,
		)

		api.getShippingMethods(parameters.queryMap).response()
	}
}
