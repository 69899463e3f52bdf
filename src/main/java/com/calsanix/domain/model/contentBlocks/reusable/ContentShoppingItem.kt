/*
 * Copies a shopping item's SKU and quantity from its DTO unchanged, without checks.
 */
package com.calsanix.domain.model.contentBlocks.reusable

import com.calsanix.api.services.contentService.dto.reusable.ContentShoppingItemDTO

data class ContentShoppingItem(val sku: String, val quantity: Int) {
  constructor(dto: ContentShoppingItemDTO) : this(dto.sku, dto.quantity)
}
