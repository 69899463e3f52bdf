/*
 * Implements the inventory lookups on top of InventoryApi. Each method skips the network for an
 * empty id list. Otherwise it builds a request-parameter object from the culture and ids, sends
 * its queryMap and turns the Response into an ApiResult. On success it groups the returned records
 * by their productId into immutable lists, and errors pass through unchanged.
 */
package com.calsanix.api.services.inventory

import com.calsanix.api.services.BaseService
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.response
import com.calsanix.api.services.inventory.dto.InventoryResponseDTO
import com.calsanix.api.services.inventory.requestParameters.GetInventoryByProductRequestParameter
import com.calsanix.api.services.inventory.requestParameters.GetInventoryByVariantRequestParameter
import com.calsanix.core.extensions.emptyImmutableMap
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.Dispatchers

class InventoryService @Inject constructor(
	private val api: InventoryApi
) : BaseService(), IInventoryService {

	override suspend fun getInventoryByProduct(
		productIds: List<String>,
		culture: Culture
	): ApiResult<ImmutableMap<String, ImmutableList<InventoryResponseDTO>>> {
		// An empty list yields an empty successful map without sending a request, so callers need
		// not guard against empty input.
		if (productIds.isEmpty()) return ApiResult.Success(emptyImmutableMap<String, ImmutableList<InventoryResponseDTO>>())

		return withContextHandlingErrors(Dispatchers.IO) {
			val parameter = GetInventoryByProductRequestParameter(culture, productIds)
			// The Response is converted to an ApiResult. An Error is returned as is, and records
			// are only regrouped on Success.
			when (val result = api.getInventoryByProduct(parameter.queryMap).response()) {
				is ApiResult.Error -> result
				is ApiResult.Success -> ApiResult.Success(
					// Group by product ID
					result.data.groupBy { it.productId }
						// Convert lists to ImmutableLists
						.mapValues { (_, v) -> v.toImmutableList() }
						// Convert the outer map to ImmutableMap
						.toImmutableMap()
				)
			}
		}
	}

	override suspend fun getInventoryByVariant(
		skus: List<String>,
		culture: Culture
	): ApiResult<ImmutableMap<String, ImmutableList<InventoryResponseDTO>>> {
		if (skus.isEmpty()) return ApiResult.Success(emptyImmutableMap<String, ImmutableList<InventoryResponseDTO>>())

		return withContextHandlingErrors(Dispatchers.IO) {
			val parameter = GetInventoryByVariantRequestParameter(culture, skus)
			// Records are keyed by productId, not by the requested SKU, so variants of one product
			// share a list. For example, records (P1,A), (P1,B) and (P2,C) give {P1:[A,B],
			// P2:[C]}, in the order returned. SKUs with no returned records get no key.
			when (val result = api.getInventoryByVariant(parameter.queryMap).response()) {
				is ApiResult.Error -> result
				is ApiResult.Success -> ApiResult.Success(
					// Group by product ID
					result.data.groupBy { it.productId }
						// Convert lists to ImmutableLists
						.mapValues { (_, v) -> v.toImmutableList() }
						// Convert the outer map to ImmutableMap
						.toImmutableMap()
				)
			}
		}
	}
}
