package com.calsanix.domain.model.contentBlocks

import androidx.compose.runtime.Stable
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockProductAssortmentDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.enrichments.PopulatedEnrichmentDTO
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.product.ListingVariant
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import java.util.UUID
import com.calsanix.domain.model.enrichments.Enrichment as DomainEnrichment

/**
 * Grid of products with enrichments placed between them. The id is a fresh random UUID per
 * instance.
 */
@Stable
data class ContentBlockProductAssortment(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,

    // Content
    val content: ImmutableList<Content>,
    val grid: Grid,
    val useEnvironmentalImages: Boolean,

    // Design
    override val appearance: ContentAppearance,
) : ContentBlock, IContentAppearance {

    /**
     * One cell of the grid: a product, or an enrichment spanning its own number of columns.
     */
    sealed interface Content {
        /**
         * selectedVariant is the variant to show, or null for the product's first one; imageOverwrite
         * is an image url replacing the product image.
         */
        data class Product(
            val product: ListingProduct,
            val selectedVariant: ListingVariant?,
            val trackInformation: ActionTrackingInformation?,
            val imageOverwrite: String? = null,
        ) : Content

        data class Enrichment(val enrichment: DomainEnrichment) : Content
    }

    /**
     * Crooked shifts every cell of the second column down; Straight keeps the cells side by side.
     */
    enum class Grid {
        Straight,
        Crooked;

        companion object {
            /**
             * The when has no else, so a new DTO style does not compile until it is mapped here.
             * Unknown maps to Crooked.
             */
            operator fun invoke(dto: ContentBlockProductAssortmentDTO.DisplayStyleDTO): Grid = when (dto) {
                ContentBlockProductAssortmentDTO.DisplayStyleDTO.SideBySide -> Straight
                ContentBlockProductAssortmentDTO.DisplayStyleDTO.Unknown -> Crooked
            }
        }
    }

    companion object {
        /**
         * Products keep the order of the service response, each with the variant and image the DTO
         * names for it. Enrichments are then inserted at their position, or appended when the
         * position lies past the end.
         */
        operator fun invoke(
            dto: ContentBlockProductAssortmentDTO,
            products: ImmutableList<ListingProduct>,
            enrichments: ImmutableList<PopulatedEnrichmentDTO>
        ): ContentBlockProductAssortment {
            // Products keep the service order. A product the DTO does not reference gets no
            // variant and no image override. When the DTO lists the same id twice, the first
            // reference wins. A sku that is not among the product's variants leaves
            // selectedVariant null.
            val content: MutableList<Content> = products.map { product ->
                val reference = dto.products.firstOrNull { it.productId == product.id }
                // trackInformation is always null from this mapping.
                Content.Product(
                    product = product,
                    selectedVariant = reference?.sku?.let { sku -> product.variants.firstOrNull { it.sku == sku } },
                    trackInformation = null,
                    imageOverwrite = reference?.image?.url,
                )
            }.toMutableList()
            // Enrichments that map to null are dropped. Sorting first and inserting in ascending
            // order makes each position an index into the final list. For example, positions 1 and
            // 3 among products A B C D give A E1 B E2 C D. coerceIn sends negative positions to
            // the front and positions past the end to the back. Equal positions end up in reverse
            // input order, because each later one is inserted before the earlier one.
            enrichments.mapNotNull { DomainEnrichment(it) }.sortedBy { it.position }.forEach { enrichment ->
                content.add(enrichment.position.coerceIn(0, content.size), Content.Enrichment(enrichment))
            }
            return ContentBlockProductAssortment(
                contentAlias = dto.contentAlias,
                index = dto.index,
                content = content.toImmutableList(),
                grid = Grid(dto.displayStyle),
                useEnvironmentalImages = dto.useEnvironmentalImages,
                appearance = ContentAppearance(dto),
            )
        }

        /**
         * Preview data. Each mock gets its own random id from the id default and always uses index
         * 1.
         */
        private fun mock(grid: Grid, useEnvironmentalImages: Boolean, content: ImmutableList<Content>) = ContentBlockProductAssortment(
            contentAlias = ContentAliasDTO.ProductAssortmentBlock.rawValue,
            index = 1,
            content = content,
            grid = grid,
            useEnvironmentalImages = useEnvironmentalImages,
            appearance = ContentAppearance.mock1,
        )

        val mock1 = mock(
            Grid.Crooked, false, immutableListOf(
                Content.Product(ListingProduct.mock1, ListingVariant.mock1, null),
                Content.Product(ListingProduct.mock2, null, null),
                Content.Product(ListingProduct.mock1, null, null),
                Content.Product(ListingProduct.mock2, null, null),
            )
        )

        val mock2 = mock(
            Grid.Straight, false, immutableListOf(
                Content.Product(ListingProduct.mock1, ListingVariant.mock1, null),
                Content.Product(ListingProduct.mock2, null, null),
            )
        )

        val mock3 = mock(
            Grid.Crooked, true, immutableListOf(
                Content.Product(ListingProduct.mock1, null, null),
                Content.Product(ListingProduct.mock2, null, null),
                Content.Product(ListingProduct.mock3, null, null),
            )
        )

        val mock4 = mock(
            Grid.Straight, true, immutableListOf(
                Content.Product(ListingProduct.mock3, null, null),
                Content.Product(ListingProduct.mock2, null, null),
                Content.Product(ListingProduct.mock1, null, null),
            )
        )
    }
}
