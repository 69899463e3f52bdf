/*
 * Builds a product-assortment content block by first fetching the listing products whose ids the
 * DTO names, then populating its enrichments, both for the market culture from settings. Product
 * loading decides whether a block exists at all: an empty or failed fetch makes populate return
 * null. Enrichment loading cannot drop the block, because a failure there is logged and replaced
 * by an empty list.
 */
package com.calsanix.domain.managers.content.populators

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockProductAssortmentDTO
import com.calsanix.api.services.contentService.dto.reusable.enrichments.PopulatedEnrichmentDTO
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.product.IProductService
import com.calsanix.api.services.reusableDto.product.ListingProductDTO
import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.core.log.CriticalLog
import com.calsanix.core.log.Logger
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.model.contentBlocks.ContentBlockProductAssortment
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.settings.ISettings
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class ContentBlockProductAssortmentPopulator(
    private val productService: IProductService,
    private val settings: ISettings
) : ContentBlockPopulator<ContentBlockProductAssortmentDTO, ContentBlockProductAssortment> {
    override suspend fun populate(dto: ContentBlockProductAssortmentDTO): ContentBlockProductAssortment? {
        // Products are fetched before enrichments so that no enrichment call is made when there is
        // nothing to show.
        val productDtos = getProductsByIds(dto)
        
        if (productDtos.isEmpty()) return null
        
        val products = productDtos.mapNotNull { ListingProduct(it) }.toImmutableList()
        
        val enrichments = getPopulatedEnrichments(dto)
        
        return ContentBlockProductAssortment(dto = dto, products = products, enrichments = enrichments)
    }
    
    /**
     * Unlike the product fetch, an error here degrades to an empty list so the block is still
     * built with its products.
     */
    private suspend fun getPopulatedEnrichments(dto: ContentBlockProductAssortmentDTO): ImmutableList<PopulatedEnrichmentDTO> =
        when (val result = productService.populateEnrichments(dto.enrichments, settings.anonymousId, Culture(settings.market))) {
            is ApiResult.Error -> {
                Logger.logCritical(CriticalLog("Error loading data for ContentBlockNewsListPopulator: ${result.errorMessage}"))
                emptyImmutableList()
            }
            is ApiResult.Success -> result.data.toImmutableList()
        }
    
    /**
     * Collects non-null product ids in DTO order: for example [A, null, B] requests [A, B] and
     * logs one critical entry, and if every id is null the service is still called with an empty
     * list.
     */
    private suspend fun getProductsByIds(dto: ContentBlockProductAssortmentDTO): List<ListingProductDTO> {
        val productIds = mutableListOf<String>()
        for (product in dto.products) {
            val productId = product.productId
            if (productId == null) {
                Logger.logCritical(CriticalLog("Product id is null"))
                continue
            }
            productIds.add(productId)
        }
        return when (val result = productService.getProducts(productIds = productIds, culture = Culture(settings.market))) {
            is ApiResult.Error -> {
                Logger.logCritical(CriticalLog("Error loading data for ContentBlockProductAssortmentPopulator: ${result.errorMessage}"))
                // A failed request becomes an empty list, which populate treats as no block.
                emptyList()
            }
            is ApiResult.Success -> result.data
        }
    }
}
