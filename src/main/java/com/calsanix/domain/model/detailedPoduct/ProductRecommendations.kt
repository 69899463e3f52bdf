/*
 * Domain model for a named group of recommended products, built from a ProductRecommendationsDTO
 * or taken from fixed sample values. The companion's invoke flattens the DTO's product list into
 * three parallel lists, so position i in productIds, variantIds and products all come from the
 * same DTO product. init and the two mock values give ready-made instances without a DTO.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.ProductRecommendationsDTO
import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.core.extensions.string
import com.calsanix.core.interfaces.Initializable
import com.calsanix.domain.model.product.ListingProduct
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlin.random.Random

data class ProductRecommendations(
    val name: String,
    val type: String,
    val isRecentlyViewed: Boolean,
    val trackingName: String,
    val variantIds: ImmutableList<String>,
    val productIds: ImmutableList<String>,
    val products: ImmutableList<Pair<ListingProduct,String?>> = emptyImmutableList()
) {
    companion object: Initializable<ProductRecommendations> {
        override fun init(): ProductRecommendations {
            // (0..2) yields three elements, so both id lists hold three empty strings while
            // products stays empty.
            val productIds = (0..2).map { "" }.toImmutableList()
            val variantIds = (0..2).map { "" }.toImmutableList()
            val products = immutableListOf<Pair<ListingProduct, String>>()
            return ProductRecommendations(
                name = Random.string(10, 20),
                type = "Similar",
                isRecentlyViewed = false,
                trackingName = "Mock",
                variantIds = variantIds,
                productIds = productIds,
                products = products
            )}

        val mock = ProductRecommendations(
            name = "Mock",
            type = "Similar",
            isRecentlyViewed = false,
            trackingName = "Mock",
            variantIds = (1..3).map { it.toString() }.toImmutableList(),
            productIds = (1..3).map { it.toString() }.toImmutableList(),
            products = emptyImmutableList()
        )

        /**
         * Unlike the other samples, this one is flagged as recently viewed and carries filled
         * products: four pairs reusing mock1 and mock2 twice each, alongside three ids.
         */
        val mock2 = ProductRecommendations(
            name = "Set for nylig",
            type = "RecentlyViewed",
            isRecentlyViewed = true,
            trackingName = "Mock",
            variantIds = (1..3).map { it.toString() }.toImmutableList(),
            productIds = (1..3).map { it.toString() }.toImmutableList(),
            products = immutableListOf(
                Pair(ListingProduct.mock1, ""),
                Pair(ListingProduct.mock2, ""),
                Pair(ListingProduct.mock1, ""),
                Pair(ListingProduct.mock2, "")
            )
        )

        /**
         * Only id and variantId are read from each DTO product. Example: a DTO of type
         * "RecentlyViewed" with two products yields isRecentlyViewed true, two ids, two variant
         * ids and two pairs of ListingProduct.init() with an empty string.
         */
        operator fun invoke(dto: ProductRecommendationsDTO) = ProductRecommendations(
            name = dto.name,
            type = dto.type,
            isRecentlyViewed = dto.type == "RecentlyViewed",
            trackingName = dto.trackingName,
            productIds = dto.products.map { it.id }.toImmutableList(),
            variantIds = dto.products.map { it.variantId }.toImmutableList(),
            products = dto.products.map { Pair(ListingProduct.init(), "") }.toImmutableList()
        )
    }
}
