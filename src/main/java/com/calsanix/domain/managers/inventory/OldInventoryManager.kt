/*
 * Fetches variant stock from the inventory service and turns it into domain VariantStock objects.
 * inventoryByVariants sends a batch of skus with a Culture built from the current settings market.
 * It maps each returned DTO list to an immutable list of stocks, keyed as the service keys them.
 * inventoryByVariant wraps a single sku in that batch call and picks one stock out of the
 * resulting map.
 */
package com.calsanix.domain.managers.inventory

import com.calsanix.api.services.inventory.IInventoryService
import com.calsanix.api.services.inventory.dto.InventoryResponseDTO
import com.calsanix.core.extensions.emptyImmutableMap
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.extensions.toManagerResult
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.model.product.VariantStock
import com.calsanix.domain.model.settings.ISettings

import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap

class OldInventoryManager @Inject constructor(
    private val inventoryService : IInventoryService,
    private val settings: ISettings
) : IOldInventoryManager {
    /**
     * Wraps each DTO in a VariantStock and keeps the order the service returned.
     */
    private fun List<InventoryResponseDTO>.mapToStocks() = map { VariantStock(it) }.toImmutableList()
    private fun Map<String, List<InventoryResponseDTO>>.mapToStocks() = mapValues { it.value.mapToStocks() }.toImmutableMap()

    override suspend fun inventoryByVariant(sku: String): ManagerResult<VariantStock?> {
        val result = inventoryByVariants(listOf(sku))
        // When toData() yields null, the batch result is passed back unchanged and only recast;
        // the cast is unchecked because the success data type differs.
        @Suppress("UNCHECKED_CAST")
        val inventoryBySku = result.toData() ?: return result as ManagerResult<VariantStock?>

        // Pick the stock list whose first entry belongs to the requested sku
        val stocks = inventoryBySku
            ?.values
            ?.firstOrNull { it.firstOrNull()?.sku == sku }

        // Only the first stock of the matching list is returned, and if no list starts with the
        // sku the result is Success(null); for sku A and values [[A1, A2], [B1]], A1 is returned.
        val stock = stocks?.firstOrNull()
        return ManagerResult.Success(stock)
    }

    /**
     * An empty sku list short-circuits to an empty map without calling the service, and the market
     * is read from settings on every call.
     */
    suspend fun inventoryByVariants (skus : List<String>): ManagerResult<ImmutableMap<String, ImmutableList<VariantStock>>> =
        if (skus.isEmpty()) ManagerResult.Success(emptyImmutableMap())
        else inventoryService.getInventoryByVariant(skus, Culture(settings.market)).toManagerResult {
            it.mapToStocks()
        }
}
