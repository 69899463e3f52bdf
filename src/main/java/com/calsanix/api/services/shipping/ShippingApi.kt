/*
 * Retrofit GET endpoints for the shipping lookups, each taking all of its values as a query map
 * built by ShippingService from a parameters object.
 */
package com.calsanix.api.services.shipping

import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay
import com.calsanix.api.services.reusableDto.DropPointDTO
import com.calsanix.api.services.reusableDto.ShippingMethodDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface ShippingApi {
	@GET("shipping/v2.0/droppoints")
	@RetryWithExponentialDelay
	suspend fun getDropPoints(
		@QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
	): Response<List<DropPointDTO>>

	@GET("shipping/v3.0/shippingmethods")
	@RetryWithExponentialDelay
	suspend fun getShippingMethods(
		@QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
	): Response<List<ShippingMethodDTO>>
}
