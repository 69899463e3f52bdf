/*
 * Contract for looking up the stock of one variant by its sku, wrapped in a ManagerResult.
 */
package com.calsanix.domain.managers.inventory

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.model.product.VariantStock

interface IOldInventoryManager {
    suspend fun inventoryByVariant(sku: String): ManagerResult<VariantStock?>
}
