/*
 * Builds a product-display block with two product groups from a single product-service request
 * over the union of both groups' ids. The returned products are split back into their groups by
 * id, and only available ones are kept. A failed request yields null, while an empty success still
 * builds the block with empty groups.
 */
package com.calsanix.domain.managers.content.populators

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockProductDisplayDTO
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.product.IProductService
import com.calsanix.core.extensions.nullIfEmpty
import com.calsanix.core.log.CriticalLog
import com.calsanix.core.log.Logger
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.model.contentBlocks.ContentBlockProductDisplay
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.settings.ISettings
import kotlinx.collections.immutable.toImmutableList

class ContentBlockProductDisplayPopulator(
    private val productService: IProductService,
    private val settings: ISettings
) : ContentBlockPopulator<ContentBlockProductDisplayDTO, ContentBlockProductDisplay> {
    
    override suspend fun populate(dto: ContentBlockProductDisplayDTO): ContentBlockProductDisplay? {
        val firstProductIds = dto.products.mapNotNull { it.productId.nullIfEmpty() }
        // A missing second product list counts as empty, so only the first group's ids are
        // requested.
        val secondProductIds = dto.secondProducts?.mapNotNull { it.productId.nullIfEmpty() } ?: emptyList()
        
        // union removes duplicates while keeping order: first [A, B] and second [B, C] give one
        // request for [A, B, C].
        val productIds = firstProductIds.union(secondProductIds).toList()
        
        return when (val result = productService.getProducts(productIds = productIds, culture = Culture(settings.market))) {
            is ApiResult.Error -> {
                Logger.logCritical(CriticalLog("Error loading data for ContentBlockProductDisplayPopulator: ${result.errorMessage}"))
                null
            }
            is ApiResult.Success -> {
                val products = result.data
                
                // Group order follows the service's response, not the DTO, and an id listed in
                // both groups puts that product in both groups.
                val firstProducts = products
                    .filter { firstProductIds.contains(it.id) }
                    .mapNotNull { ListingProduct(it) }
                    .filter { it.availability.isAvailable() }
                    .toImmutableList()
                
                val secondProducts = products
                    .filter { secondProductIds.contains(it.id) }
                    .mapNotNull { ListingProduct(it) }
                    .filter { it.availability.isAvailable() }
                    .toImmutableList()
                
                ContentBlockProductDisplay(dto = dto, firstProducts = firstProducts, secondProducts = secondProducts)
            }
        }
    }
}
