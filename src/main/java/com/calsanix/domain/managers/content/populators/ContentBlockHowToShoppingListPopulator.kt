/*
 * Builds a how-to shopping list content block by fetching the products for the DTO's SKUs and, for
 * SKUs that are out of stock, a block of similar-product recommendations. populate calls
 * getProductsBySkus first. An empty result, including a failed call that was logged and turned
 * into an empty list, drops the whole block by returning null. Recommendations are optional: any
 * failure along that path is logged as critical and only makes the recommendations part null,
 * while the shopping list is still returned. Every service call uses a Culture built from
 * settings.market.
 */
package com.calsanix.domain.managers.content.populators

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockHowToShoppingListDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockProductRecommendationsDTO
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.product.IProductService
import com.calsanix.api.services.product.response.AvailabilityStatusDTO
import com.calsanix.api.services.recommendation.IRecommendationService
import com.calsanix.api.services.reusableDto.product.ListingProductDTO
import com.calsanix.core.log.CriticalLog
import com.calsanix.core.log.Logger
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.model.contentBlocks.ContentBlockHowToShoppingList
import com.calsanix.domain.model.contentBlocks.ContentBlockProductRecommendations
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentColor
import com.calsanix.domain.model.contentBlocks.reusable.ContentSpacing
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.recommendation.ProductRecommendations
import com.calsanix.domain.model.recommendation.RecommendationProductInfo
import com.calsanix.domain.model.settings.ISettings

import kotlinx.collections.immutable.toImmutableList

internal class ContentBlockHowToShoppingListPopulator(
    private val productService: IProductService,
    private val recommendationService: IRecommendationService,
    private val settings: ISettings,
) : ContentBlockPopulator<ContentBlockHowToShoppingListDTO, ContentBlockHowToShoppingList> {
    override suspend fun populate(dto: ContentBlockHowToShoppingListDTO): ContentBlockHowToShoppingList? {
        val products = getProductsBySkus(dto)
        if (products.isEmpty()) {
            return null
        }

        val recommendations = getProductRecommendations(dto, products)

        return ContentBlockHowToShoppingList(
            dto,
            products.mapNotNull { ListingProduct(it) }.toImmutableList(),
            recommendations
        )
    }

    private suspend fun getProductRecommendations(
        dto: ContentBlockHowToShoppingListDTO,
        products: List<ListingProductDTO>
    ): ContentBlockProductRecommendations? {
        // SKUs keep the DTO's order. For SKUs A (available) and B (product and variant
        // unavailable), only B is sent for recommendations.
        val skus = dto.shoppingItems.map { it.sku }
        val selectableSkusForRecommendations = skus
            .filter { sku -> includeSku(products, sku = sku) }

        // With nothing out of stock, the recommendation service is never called.
        if (selectableSkusForRecommendations.isEmpty()) {
            return null
        }

        val recommendationsData = recommendationService.getSimilarProductRecommendationsForShoppingList(
            selectableSkusForRecommendations,
            Culture(settings.market),
            settings.anonymousId,
        ).let {
            // The return inside let leaves getProductRecommendations itself, not just the lambda.
            // Any result that is not an Error is cast to Success.
            if (it is ApiResult.Error) {
                Logger.logCritical(CriticalLog("Error loading recommendation data for ContentBlockHowToShoppingListPopulator: ${it.errorMessage}"))
                return null
            } else {
                // A successful call whose data is null also ends with no recommendations block.
                return@let (it as ApiResult.Success).data ?: run {
                    Logger.logCritical(CriticalLog("Recommendations data is null"))
                    return null
                }
            }
        }

        // The recommended product and variant ids are kept in the order the service returned them.
        // That order is the display order below.
        val recommendations = ProductRecommendations(
            recommendationsData.products.map { RecommendationProductInfo(it.id, it.variantId) },
            recommendationsData.trackingName,
        )

        val recommendationProducts = productService.getProducts(
            recommendations.recommendations.map { product -> product.productId },
            Culture(settings.market),
        ).let {
            if (it is ApiResult.Error) {
                Logger.logCritical(CriticalLog("Error loading recommendation products data for ContentBlockHowToShoppingListPopulator: ${it.errorMessage}"))
                return null
            } else {
                // Recommended products for which ListingProduct returns null are dropped here and
                // later skipped by the lookup.
                return@let (it as ApiResult.Success).data.mapNotNull { product -> ListingProduct(product) }
            }
        }

        // If two returned products share an id, associateBy keeps the last one.
        val recommendationsProductsMap = recommendationProducts
            .associateBy(keySelector = { it.id })

        // A recommendation whose product id is missing from the product response is dropped rather
        // than failing the block.
        val products = recommendations.recommendations.mapNotNull { recommendationInfo ->
            val product = recommendationsProductsMap[recommendationInfo.productId] ?: return@mapNotNull null
            // If the recommended variant id matches none of the product's variant SKUs, the
            // product's preferredVariant is shown instead.
            val variant = product.variants.firstOrNull { variant ->
                variant.sku == recommendationInfo.sku
            } ?: product.preferredVariant
            // Each pair carries the product and its chosen variant. The block returned below uses
            // a fixed appearance and no environmental images. Its view type falls back to
            // ProductList when recommendationsData.type yields no ProductsViewTypeDTO.
            return@mapNotNull product to variant
        }.toImmutableList()

        // The first constructor parameter keeps its default value.
        return ContentBlockProductRecommendations(
            contentAlias = dto.contentAlias,
            index = dto.index,
            appearance = ContentAppearance(
                ContentSpacing.none,
                ContentTextContrast.Dark,
                ContentColor.defaultBackground,
            ),
            viewType = ContentBlockProductRecommendations.ProductsViewType(
                ContentBlockProductRecommendationsDTO.ProductsViewTypeDTO(recommendationsData.type)
                    ?: ContentBlockProductRecommendationsDTO.ProductsViewTypeDTO.ProductList
            ),
            useEnvironmentalImages = false,
            title = recommendationsData.name,
            products = products,
            trackingName = recommendations.trackingName,
        )
    }

    private suspend fun getProductsBySkus(dto: ContentBlockHowToShoppingListDTO): List<ListingProductDTO> {
        return productService.getBySku(
            dto.shoppingItems.map { it.sku },
            false,
            Culture(settings.market),
        )
            .let {
                // An error becomes an empty list, which populate treats the same as no products
                // found.
                if (it is ApiResult.Error) {
                    Logger.logCritical(CriticalLog("Error loading data for ContentBlockHowToShoppingListPopulator: ${it.errorMessage}"))
                    return emptyList()
                } else {
                    return@let (it as ApiResult.Success).data
                }
            }
    }

    // A SKU gets recommendations only when neither its product nor its variant is available.
    private fun includeSku(products: List<ListingProductDTO>, sku: String): Boolean {
        // A SKU found in no fetched product's variants is never sent for recommendations.
        val product = products.firstOrNull { item -> item.variants.any { it.sku == sku } } ?: return false
        val variant = product.variants.firstOrNull { it.sku == sku }

        // Both Available and AvailableOnlySoldOnline count as available. Any other status makes
        // the product unavailable.
        val productUnavailable = product.availability.status != AvailabilityStatusDTO.Available &&
            product.availability.status != AvailabilityStatusDTO.AvailableOnlySoldOnline
        // A variant missing from the matched product counts as unavailable.
        val variantUnavailable = !(variant != null &&
            (variant.availability.status == AvailabilityStatusDTO.Available ||
                variant.availability.status == AvailabilityStatusDTO.AvailableOnlySoldOnline))

        // A product with a status other than the two available ones, but whose variant is
        // AvailableOnlySoldOnline, gives false. If the variant also has another status, it gives
        // true.
        return productUnavailable && variantUnavailable
    }
}
