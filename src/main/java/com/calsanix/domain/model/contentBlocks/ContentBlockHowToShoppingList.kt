/*
 * Builds the shopping-list block of a how-to page from its DTO and the listing products loaded for
 * it. The companion's invoke picks one variant per product and drops products whose own status or
 * chosen variant's status is outside an accepted set. It wraps the remaining products as
 * assortment products, and the title and recommendations then follow from that result. The design
 * values are fixed rather than read from the DTO.
 */
package com.calsanix.domain.model.contentBlocks

import androidx.compose.runtime.Stable
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockHowToShoppingListDTO
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentColor
import com.calsanix.domain.model.contentBlocks.reusable.ContentSpacing
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance
import com.calsanix.domain.model.detailedPoduct.AvailabilityStatus
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.product.ListingVariant
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import java.util.UUID

/**
 * Each instance gets a fresh random id by default, so two blocks built from the same DTO never
 * compare equal as data classes.
 */
@Stable
data class ContentBlockHowToShoppingList(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,

    // Content
    val products: ImmutableList<ContentBlockProductAssortment.Content.Product>,
    val title: String? = null,
    val recommendations: ContentBlockProductRecommendations? = null,

    // Design
    override val appearance: ContentAppearance,
) : ContentBlock, IContentAppearance {
    companion object {
        /**
         * Lets callers write ContentBlockHowToShoppingList(dto, products, recommendations) as if
         * it were a constructor, and keeps the input product order. Example: variants A (sku on
         * the list, sold out) and B (sku on the list, available) give B. If no variant's sku is on
         * the list, the product's preferredVariant is used instead, and that choice is still
         * checked by includeProduct.
         */
        operator fun invoke(dto: ContentBlockHowToShoppingListDTO, products: ImmutableList<ListingProduct>, recommendations: ContentBlockProductRecommendations?): ContentBlockHowToShoppingList {
            val mappedProducts: MutableList<ContentBlockProductAssortment.Content.Product> = mutableListOf()
            products.forEach { product ->
                // First variant that is on the shopping list and not sold out, else the product's preferred one
                val preferredVariant: ListingVariant? = product.variants.firstOrNull { variant -> dto.shoppingItems.any { shoppingItem -> shoppingItem.sku == variant.sku && !variant.availability.isSoldOut() } } ?: product.preferredVariant
                // return@forEach skips only this product, acting like continue in a loop.
                if (!includeProduct(product, preferredVariant)) return@forEach
                mappedProducts.add(ContentBlockProductAssortment.Content.Product(product, preferredVariant, null))
            }
            // The title is dropped when no product remains, so an empty list shows no heading.
            // Recommendations are forced to the Collection view type, and a null stays null.
            return ContentBlockHowToShoppingList(
                // Basics
                contentAlias = dto.contentAlias,
                index = dto.index,
                // Content
                products = mappedProducts.toImmutableList(),
                title = if (mappedProducts.isEmpty()) null else dto.title,
                recommendations = recommendations?.copy(
                    viewType = ContentBlockProductRecommendations.ProductsViewType.Collection
                ),
                // Design
                appearance = ContentAppearance(
                    spacing = ContentSpacing.none,
                    textContrast = ContentTextContrast.Dark,
                    backgroundColor = ContentColor.defaultBackground
                )
            )
        }

        /**
         * A product passes only if its own status and its chosen variant's status are each
         * Available, AvailableOnlySoldOnline, AvailableAtLaterDate or NeverAvailableOnline. Any
         * other status drops it.
         */
        private fun includeProduct(product: ListingProduct, preferredVariant: ListingVariant?): Boolean {
            val isProductInStockImmediateOrFuture = listOf(
                AvailabilityStatus.Available,
                AvailabilityStatus.AvailableOnlySoldOnline,
                AvailabilityStatus.AvailableAtLaterDate,
                AvailabilityStatus.NeverAvailableOnline
            ).contains(product.availability.status)
            // With no variant chosen, this check counts as passed, so the product is judged on its
            // own status alone.
            val isVariantInStockImmediateOrFuture = preferredVariant?.let { variant ->
                listOf(
                    AvailabilityStatus.Available,
                    AvailabilityStatus.AvailableOnlySoldOnline,
                    AvailabilityStatus.AvailableAtLaterDate,
                    AvailabilityStatus.NeverAvailableOnline
                ).contains(variant.availability.status)
            } ?: true
            return isProductInStockImmediateOrFuture && isVariantInStockImmediateOrFuture
        }

        /**
         * Built through invoke, so it goes through the same filtering and fixed design as real
         * data.
         */
        val mock1: ContentBlockHowToShoppingList = ContentBlockHowToShoppingList(
            ContentBlockHowToShoppingListDTO.mock1,
            immutableListOf(ListingProduct.mock1, ListingProduct.mock2, ListingProduct.mock3),
            ContentBlockProductRecommendations.mock1
        )
    }
}
