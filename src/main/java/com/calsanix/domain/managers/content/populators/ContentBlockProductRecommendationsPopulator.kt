/*
 * Builds a product-recommendations content block without calling any service. populate pairs the
 * DTO with a lazy populator that holds the recommendation service, product service and settings.
 * The network work runs only when that lazy populator's populate is called later, so this step
 * cannot fail on a service error.
 */
package com.calsanix.domain.managers.content.populators

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockProductRecommendationsDTO
import com.calsanix.api.services.product.IProductService
import com.calsanix.api.services.recommendation.IRecommendationService
import com.calsanix.domain.managers.content.populators.lazy.ContentBlockProductRecommendationsLazyPopulator
import com.calsanix.domain.model.contentBlocks.ContentBlockProductRecommendations
import com.calsanix.domain.model.settings.ISettings

internal class ContentBlockProductRecommendationsPopulator(private val recommendationService: IRecommendationService, private val productService: IProductService, private val settings: ISettings): ContentBlockPopulator<ContentBlockProductRecommendationsDTO, ContentBlockProductRecommendations> {

    override suspend fun populate(dto: ContentBlockProductRecommendationsDTO): ContentBlockProductRecommendations {
        // Any service error shows up later, as a null from the lazy populator, not here.
        val lazyPopulator = ContentBlockProductRecommendationsLazyPopulator(dto, recommendationService, productService, settings)
        return ContentBlockProductRecommendations(dto, lazyPopulator)
    }

}
