package com.calsanix.domain.managers.content.populators

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockContentSpotDTO
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.product.IProductService
import com.calsanix.core.extensions.nullIfEmpty
import com.calsanix.core.log.CriticalLog
import com.calsanix.core.log.Logger
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.model.contentBlocks.ContentBlockContentSpot
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.settings.ISettings

/**
 * Turns a content spot DTO into its domain block, fetching the product the DTO names when it names
 * one.
 */
class ContentBlockContentSpotPopulator(private val productService: IProductService, private val settings: ISettings)
    : ContentBlockPopulator<ContentBlockContentSpotDTO, ContentBlockContentSpot> {
    override suspend fun populate(dto: ContentBlockContentSpotDTO): ContentBlockContentSpot? {
        // A missing id and a blank id are treated alike, so an id of "" skips the product lookup.
        val productId = dto.productId?.nullIfEmpty()
        if(productId == null) {
            // Without a product, the spot carries only the secondary image, or no content when
            // that image has no url.
            val image = dto.secondaryImage?.url?.let { ContentBlockContentSpot.Content.Image(it) }
            return ContentBlockContentSpot(dto, image)
        }

        // The product is requested for the market set in settings.
        val result = productService.getProduct(productId, Culture(settings.market))
        return when (result) {
            is ApiResult.Success -> {
                val product = ListingProduct(result.data)
                // A null listing product drops the whole block rather than showing an empty spot.
                if(product != null) {
                    // A given sku picks its matching variant, falling back to the first one
                    val variant = if (dto.sku != null) product.variants.firstOrNull { it.sku == dto.sku } ?: product.variants.first() else product.preferredVariant
                    // The secondary image url travels along with the product content rather than
                    // replacing it.
                    ContentBlockContentSpot(dto, ContentBlockContentSpot.Content.Product(product, variant, dto.secondaryImage?.url))
                }
                else {
                    null
                }
            }
            is ApiResult.Error -> {
                // Load failures are logged as critical, and the block is dropped rather than
                // partly filled.
                Logger.logCritical(CriticalLog("Error loading data for ContentBlockContentSpotPopulator: ${result.errorMessage}"))
                null
            }
        }
    }
}
