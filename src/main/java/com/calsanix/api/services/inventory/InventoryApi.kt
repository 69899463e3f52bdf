/*
 * Declares the Retrofit endpoints behind the inventory service. Both take a ready-built query map
 * and return the raw Retrofit Response, so HTTP error statuses come back inside the Response for
 * the caller to inspect rather than being thrown.
 */
package com.calsanix.api.services.inventory

import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay
import com.calsanix.api.services.inventory.dto.InventoryResponseDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface InventoryApi {
  @RetryWithExponentialDelay
  @GET("catalog/v1.0/inventorybyproduct")
  suspend fun getInventoryByProduct(@QueryMap parameters: Map<String, @JvmSuppressWildcards Any>): Response<List<InventoryResponseDTO>>

  @RetryWithExponentialDelay
  @GET("catalog/v1.0/inventorybyvariant")
  suspend fun getInventoryByVariant(@QueryMap parameters: Map<String, @JvmSuppressWildcards Any>): Response<List<InventoryResponseDTO>>
}
