/*
 * Declares the inventory lookup contract: each call takes a list of identifiers and a Culture, and
 * returns, wrapped in ApiResult, an immutable map from a string key to immutable lists of
 * inventory records.
 */
package com.calsanix.api.services.inventory

import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.inventory.dto.InventoryResponseDTO
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

interface IInventoryService {
  suspend fun getInventoryByProduct(
    productIds: List<String>,
    culture: Culture
  ): ApiResult<ImmutableMap<String, ImmutableList<InventoryResponseDTO>>>
  suspend fun getInventoryByVariant(
    skus: List<String>,
    culture: Culture
  ): ApiResult<ImmutableMap<String, ImmutableList<InventoryResponseDTO>>>
}
