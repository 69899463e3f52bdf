/*
 * Turns a content-service DTO for a campaign product-focus block into a domain block with one
 * required and one optional product focus, each matched against a list of listing products that
 * are already loaded. The companion invoke builds both foci through ProductFocus.invoke, whose
 * isPrimary flag chooses which group of DTO fields is read. If the primary product cannot be
 * found, the whole block is dropped, while an unmatched secondary only leaves
 * secondaryProductFocus null.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockCampaignProductFocusDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.core.extensions.nullIfEmpty
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentColor
import com.calsanix.domain.model.contentBlocks.reusable.ContentSpacing
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.product.ListingVariant
import java.util.UUID

/**
 * Because id is a constructor property of a data class, it takes part in equals and hashCode, and
 * its default is a fresh random UUID, so two instances built with identical arguments but no
 * explicit id compare unequal.
 */
data class ContentBlockCampaignProductFocus(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val spacing: ContentSpacing,
    val textContrast: ContentTextContrast,
    val primaryProductFocus: ProductFocus,
    val secondaryProductFocus: ProductFocus?,
    override val appearance: ContentAppearance,
) : ContentBlock, IContentAppearance {

    /**
     * Holds two fixed sample blocks and the DTO-mapping factory.
     */
    companion object {
        /**
         * Both foci take the first variant of ListingProduct.mock1, so building this sample throws
         * if that mock has no variants.
         */
        val mock1 = ContentBlockCampaignProductFocus(
            contentAlias = ContentAliasDTO.CampaignProductFocusBlock.rawValue,
            index = 1,
            spacing = ContentSpacing(ContentSpacing.Spacing.Large, ContentSpacing.Spacing.Large),
            textContrast = ContentTextContrast.Dark,
            primaryProductFocus = ProductFocus(
                product = ListingProduct.mock1,
                selectedVariant = ListingProduct.mock1.variants.first(),
                imageOverrideUrl = null,
                useEnvironmentalImage = false,
                description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Nulla nec odio."
            ),
            secondaryProductFocus = ProductFocus(
                product = ListingProduct.mock1,
                selectedVariant = ListingProduct.mock1.variants.first(),
                imageOverrideUrl = null,
                useEnvironmentalImage = false,
                description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Nulla nec odio."
            ),
            appearance = ContentAppearance(spacing = ContentSpacing.none, textContrast = ContentTextContrast.Dark, backgroundColor = ContentColor.defaultBackground)
        )

        /**
         * Same as mock1 except for its index and a null secondaryProductFocus, which covers the
         * single-product case.
         */
        val mock2 = ContentBlockCampaignProductFocus(
            contentAlias = ContentAliasDTO.CampaignProductFocusBlock.rawValue,
            index = 2,
            spacing = ContentSpacing(ContentSpacing.Spacing.Large, ContentSpacing.Spacing.Large),
            textContrast = ContentTextContrast.Dark,
            primaryProductFocus = ProductFocus(
                product = ListingProduct.mock1,
                selectedVariant = ListingProduct.mock1.variants.first(),
                imageOverrideUrl = null,
                useEnvironmentalImage = false,
                description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Nulla nec odio."
            ),
            secondaryProductFocus = null,
            appearance = ContentAppearance(spacing = ContentSpacing.none, textContrast = ContentTextContrast.Dark, backgroundColor = ContentColor.defaultBackground)
        )

        /**
         * Returns null only when the primary focus cannot be resolved; for example, if products
         * holds only id "A" and primaryProductId is "B", the result is null whatever the secondary
         * fields contain.
         */
        operator fun invoke(dto: ContentBlockCampaignProductFocusDTO, products: List<ListingProduct>): ContentBlockCampaignProductFocus? {
            // The environmental-image flags are passed in separately because ProductFocus.invoke
            // does not read them from the DTO itself.
            val primaryFocus = ProductFocus(dto, products, true, dto.primaryUseEnvironmentalImage)
            // The early return comes before any of the secondary, spacing or appearance mapping.
            val primaryProductFocus = primaryFocus ?: return null
            // Null here is kept as is and becomes a block without a secondary focus.
            val secondaryFocus = ProductFocus(dto, products, false, dto.secondaryUseEnvironmentalImage)
            val spacing = ContentSpacing(dto.spacing)
            val textContrast = ContentTextContrast(dto.textContrast)
            // Appearance is built from the whole DTO, separately from the spacing and text
            // contrast mapped just above, so the block carries both sets of values.
            val appearance = ContentAppearance(dto)

            // No id is passed, so mapping the same DTO twice gives two blocks with different ids
            // that are not equal.
            return ContentBlockCampaignProductFocus(
                    contentAlias = dto.contentAlias,
                    index = dto.index,
                    spacing = spacing,
                    textContrast = textContrast,
                    primaryProductFocus = primaryProductFocus,
                    secondaryProductFocus = secondaryFocus,
                    appearance = appearance
            )
        }
    }

    data class ProductFocus(
        val imageOverrideUrl: String?,
        val product: ListingProduct,
        val selectedVariant: ListingVariant,
        val description: String?,
        val useEnvironmentalImage: Boolean
    ) {
        companion object {
            /**
             * Returns null when no product in the list has the selected id, and when several
             * products share that id, find takes the first one.
             */
            operator fun invoke(dto: ContentBlockCampaignProductFocusDTO, products: List<ListingProduct>, isPrimary: Boolean, useEnvironmentalImage: Boolean): ProductFocus? {
                val productId = if (isPrimary) dto.primaryProductId else dto.secondaryProductId
                val product = products.find { it.id == productId } ?: return null
                // find takes the first variant whose sku equals this value.
                val variantSku = if (isPrimary) dto.primarySku else dto.secondarySku
                // Falls back to the product's preferred variant when no SKU matches
                val variant = product.variants.find { it.sku == variantSku } ?: product.preferredVariant

                // imageOverrideUrl is null when the chosen image is absent, and only the primary
                // text goes through nullIfEmpty, while the secondary text is used unchanged.
                return ProductFocus(
                    product = product,
                    selectedVariant = variant,
                    imageOverrideUrl = if (isPrimary) dto.primaryImage?.url else dto.secondaryImage?.url,
                    description = if (isPrimary) dto.primaryText?.nullIfEmpty() else dto.secondaryText,
                    useEnvironmentalImage = useEnvironmentalImage
                )
            }
        }
    }
}
