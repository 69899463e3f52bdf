/*
 * Does the deferred work for a product-recommendations block as two calls in sequence. It first
 * asks the recommendation service for the block's recommended products, then fetches those
 * products in one batch. It then pairs each recommendation with its product and a variant. If
 * either call fails, the error is logged as critical and null is returned instead of a block. The
 * block it returns carries the recommendation service's tracking name.
 */
package com.calsanix.domain.managers.content.populators.lazy

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockProductRecommendationsDTO
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.product.IProductService
import com.calsanix.api.services.recommendation.IRecommendationService
import com.calsanix.core.log.CriticalLog
import com.calsanix.core.log.Logger
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.model.contentBlocks.ContentBlockProductRecommendations
import com.calsanix.domain.model.contentBlocks.reusable.ContentBlockLazyPopulator
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.recommendation.ProductRecommendations
import com.calsanix.domain.model.recommendation.RecommendationProductInfo
import com.calsanix.domain.model.settings.ISettings
import kotlinx.collections.immutable.toImmutableList

internal class ContentBlockProductRecommendationsLazyPopulator(
    private val dto: ContentBlockProductRecommendationsDTO,
    private val recommendationService: IRecommendationService,
    private val productService: IProductService,
    private val settings: ISettings
): ContentBlockLazyPopulator<ContentBlockProductRecommendations> {

    /**
     * A null result means one of the service calls failed; otherwise a block is returned even if
     * no products survive the matching below.
     */
    override suspend fun populate(): ContentBlockProductRecommendations? {
        val recommendationsResult = recommendationService.getContentProductRecommendations(dto.contentId, dto.blockKey, Culture(settings.market), settings.anonymousId)

        val productRecommendations =
            when (recommendationsResult) {
            is ApiResult.Error -> {
                Logger.logCritical(CriticalLog("Error loading data for ContentBlockProductRecommendationsLazyPopulator: ${recommendationsResult.errorMessage}"))
                return null
            }
            is ApiResult.Success -> {
                val recommendations = recommendationsResult.data.products.map { RecommendationProductInfo(it.id, it.variantId) }
                val trackingName = recommendationsResult.data.trackingName
                ProductRecommendations(recommendations, trackingName)
            }
        }

        val productIds = productRecommendations.recommendations.map { it.productId }

        // The ids are sent in recommendation order, and duplicates are not removed before the
        // request.
        val productsResult = productService.getProducts(productIds, Culture(settings.market))

        val productDTOs =
            when (productsResult) {
            is ApiResult.Error -> {
                Logger.logCritical(CriticalLog("Error loading data for ContentBlockProductRecommendationsLazyPopulator: ${productsResult.errorMessage}"))
                return null
            }
            is ApiResult.Success -> {
                // Products are indexed by id so that each recommendation can find its product
                // directly. mapNotNull drops entries for which ListingProduct(it) gives null. If
                // two products share an id, associateBy keeps the last one.
                productsResult.data.mapNotNull { ListingProduct(it) }.associateBy { it.id }
            }
        }

        // Falls back to the product's preferred variant when no variant matches the recommended sku
        val recommendedProducts = productRecommendations.recommendations.mapNotNull {
            // A recommendation whose product was not returned is skipped. For example, 5
            // recommendations with 4 products returned give 4 pairs.
            val product = productDTOs[it.productId] ?: return@mapNotNull null
            // If several variants share the sku, the first one in the variants list is used.
            val variant = product.variants.firstOrNull { variant -> variant.sku == it.sku } ?: product.preferredVariant
            return@mapNotNull product to variant
        }.toImmutableList()

        // The products follow the recommendation order rather than the service's response order,
        // because the list is built by walking the recommendations.
        return ContentBlockProductRecommendations(dto = dto, products = recommendedProducts, trackingName = productRecommendations.trackingName)
    }

}
