/*
 * Builds the product display content block from the content service DTO and from product lists
 * fetched separately, one list for each image. The main image is always built. The second image
 * exists only with secondImage. Spots are matched to products by id inside productDisplayImage.
 * Products that a reference names but that are missing from the list yield no spot. Products
 * without a reference still stay on the image. The mocks build preview blocks from fixed fixtures.
 */
package com.calsanix.domain.model.contentBlocks

import androidx.compose.runtime.Stable
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockProductDisplayDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.domain.model.catalog.ProductDisplayImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentLink
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance
import com.calsanix.domain.model.product.ListingProduct
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import java.util.UUID

/**
 * One or two images with product spots, under an optional title and above an optional text and
 * link. The id is a fresh random UUID per instance.
 */
@Stable
data class ContentBlockProductDisplay(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,

    // Content
    val title: ContentWrappedText?,
    val subtitle: String?,
    val text: String?,
    val link: ContentLink?,
    val productDisplayImage: ProductDisplayImage,
    val productDisplayImageSecond: ProductDisplayImage?,

    // Design
    override val appearance: ContentAppearance,
) : ContentBlock, IContentAppearance {

    /**
     * A product placed on the image; left and top are fractions of the image size. variantSku
     * names the variant to open, or null for the product's first one.
     */
    data class Spot(
        val product: ListingProduct,
        val variantSku: String? = null,
        val defaultActive: Boolean = false,
        val subTitle: String? = null,
        val left: Double,
        val top: Double,
    )

    /**
     * The first image gets firstProducts and the DTO's products references. The second image gets
     * secondProducts and secondProducts references, where null references count as an empty list,
     * so that image then has no spots.
     */
    companion object {
        /**
         * Spots whose product is not among the given products are dropped. The second image is
         * only built when the DTO has one.
         */
        operator fun invoke(
            dto: ContentBlockProductDisplayDTO,
            firstProducts: ImmutableList<ListingProduct>,
            secondProducts: ImmutableList<ListingProduct>
        ): ContentBlockProductDisplay = ContentBlockProductDisplay(
            contentAlias = dto.contentAlias,
            index = dto.index,
            title = dto.title?.let { ContentWrappedText(it) },
            subtitle = dto.supplementaryTitle,
            text = dto.text,
            link = ContentLink(dto.link),
            productDisplayImage = productDisplayImage(ContentImage(dto.image), dto.products, firstProducts),
            productDisplayImageSecond = dto.secondImage?.let { image ->
                productDisplayImage(ContentImage(image), dto.secondProducts ?: emptyList(), secondProducts)
            },
            appearance = ContentAppearance(dto),
        )

        /**
         * Spots follow the order of the DTO references, not the order of products. Each reference
         * takes the first product with its id, so two references to one product give two spots.
         * The whole products list is passed to the image, including products that no spot uses.
         * Left and top are copied unchanged.
         */
        private fun productDisplayImage(
            image: ContentImage,
            references: List<ContentBlockProductDisplayDTO.ProductReferenceDTO>,
            products: ImmutableList<ListingProduct>
        ): ProductDisplayImage = ProductDisplayImage(
            image = image,
            products = products,
            spots = references.mapNotNull { reference ->
                products.firstOrNull { it.id == reference.productId }?.let { product ->
                    Spot(
                        product = product,
                        variantSku = reference.variantSku,
                        defaultActive = reference.defaultActive,
                        subTitle = reference.text,
                        left = reference.left,
                        top = reference.top,
                    )
                }
            }.toImmutableList()
        )

        /**
         * Preview fixture with link null, index 1 and the product display block alias. The other
         * fields come from the arguments.
         */
        private fun mock(title: ContentWrappedText?, subtitle: String?, text: String?, image: ProductDisplayImage, second: ProductDisplayImage?) =
            ContentBlockProductDisplay(
                contentAlias = ContentAliasDTO.ProductDisplayBlock.rawValue,
                index = 1,
                title = title,
                subtitle = subtitle,
                text = text,
                link = null,
                productDisplayImage = image,
                productDisplayImageSecond = second,
                appearance = ContentAppearance.mock1,
            )

        /**
         * Single image with only a title, which is the plainest layout.
         */
        val mock1 = mock(ContentWrappedText.mock1, null, null, ProductDisplayImage.mock1, null)
        /**
         * Single image with title, subtitle and text, so every text slot is filled.
         */
        val mock2 = mock(ContentWrappedText.mock3, "Clara anbefaler", "Her er en samling", ProductDisplayImage.mock2, null)
        /**
         * mock3 and mock4 hold two images, with the two ProductDisplayImage mocks in opposite
         * order.
         */
        val mock3 = mock(null, null, null, ProductDisplayImage.mock1, ProductDisplayImage.mock2)
        val mock4 = mock(ContentWrappedText.mock16, null, "Ud i det blå", ProductDisplayImage.mock2, ProductDisplayImage.mock1)
        /**
         * Single image with a title and a subtitle but no text.
         */
        val mock5 = mock(ContentWrappedText.mock7, "Sommer & sol", null, ProductDisplayImage.mock2, null)
    }
}
