/*
 * Builds the domain model for a content spot block from a content-service DTO. A spot has a
 * required image, an optional title, subtitle, description and link, and an optional Content that
 * is either a plain image URL or a product with a chosen variant. The companion invoke operator is
 * the entry point: it reads the DTO but never reads Content from it, so the caller must resolve
 * Content separately and pass it in. The companion also holds five fixed instances that cover
 * different combinations of null optional fields.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockContentSpotDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentColor
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentLink
import com.calsanix.domain.model.contentBlocks.reusable.ContentSpacing
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.product.ListingVariant
import java.util.UUID

/**
 * id defaults to a new random UUID on every construction, and data-class equality includes id, so
 * two spots built from the same DTO are never equal.
 */
data class ContentBlockContentSpot(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val title: ContentWrappedText?,
    val subtitle: String?,
    val image: ContentImage,
    val content: Content?,
    val description: String?,
    val link: ContentLink?,
    override val appearance: ContentAppearance
) : ContentBlock, IContentAppearance {

    /**
     * Because Content is sealed, a `when` used as an expression must cover both Image and Product.
     */
    sealed class Content {
        data class Image(val url: String): Content()
        /**
         * selectedVariant is required, while preferredImageUrl may be null, as in mock3.
         */
        data class Product(val product: ListingProduct, val selectedVariant: ListingVariant, val preferredImageUrl: String?): Content()
    }

    companion object {
        
        /**
         * Returns null only when the main image cannot be built; title, link and appearance never
         * make it return null.
         */
        operator fun invoke(dto: ContentBlockContentSpotDTO, content: Content?) : ContentBlockContentSpot? {
            // A content spot without a main image cannot be shown
            val image = ContentImage(dto.mainImage) ?: return null
            // The result is passed straight through to the link field without any further check.
            val link = ContentLink(dto.link)
            // Appearance is derived from the whole DTO rather than from a single field, because
            // ContentAppearance takes the DTO itself.
            val appearance = ContentAppearance(dto)
            // id is left out here, so each call receives a fresh UUID from the default.
            return ContentBlockContentSpot(
                contentAlias = dto.contentAlias,
                index = dto.index,
                title = ContentWrappedText(dto.title),
                subtitle = dto.supplementaryTitle,
                image = image,
                content = content,
                description = dto.text,
                link = link,
                appearance = appearance
            )
        }

        /**
         * Shared description text, used by mock1, mock2 and mock3.
         */
        const val text = "Lorem ipsum dolor sit amet consectetur adipisicing elit sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo."
        /**
         * Used as the preferred image URL for the product in mock1.
         */
        const val url = "https://media.example/bmkfz1pm/2021-study-stationery-tape-dispenser-1-v1.jpg?format=jpg&width=1600&height=1672&quality=75&mode=crop&center=0.5,0.5"
        /**
         * Used as the Image content in mock2, mock4 and mock5.
         */
        private const val url2 = "https://media.example/ur2h1hyq/2018-bedroom-inspiration-mirror-1-v1.jpg?format=jpg&width=1024&height=1459&quality=75&mode=crop"

        /**
         * Index 1, with every optional field filled and product content carrying a preferred image
         * URL. All five instances share the same appearance: no spacing, dark contrast and colour
         * "#0000FF".
         */
        val mock1 = ContentBlockContentSpot(
                contentAlias = ContentAliasDTO.ContentSpotBlock.rawValue,
                index = 1,
                title = ContentWrappedText.mock4,
                subtitle = "Få sand mellem tæerne",
                image = ContentImage.mock1,
                content = Content.Product(ListingProduct.mock1, ListingVariant.mock1, url),
                description = text,
                link =  ContentLink(1, ContentLink.LinkType.Campaign, "Se endnu mere"),
                appearance = ContentAppearance(
                    ContentSpacing(ContentSpacing.Spacing.None, ContentSpacing.Spacing.None),
                    ContentTextContrast.Dark,
                    ContentColor("#0000FF")
                ),
            )

        /**
         * Index 2, with no title and no subtitle, and image content built from url2.
         */
        val mock2 = ContentBlockContentSpot(
                contentAlias = ContentAliasDTO.ContentSpotBlock.rawValue,
                index = 2,
                title = null,
                subtitle = null,
                image = ContentImage.mock2,
                content = Content.Image(url2),
                description = text,
                link =  ContentLink(1, ContentLink.LinkType.Campaign, "Se endnu mere"),
                appearance = ContentAppearance(
                    ContentSpacing(ContentSpacing.Spacing.None, ContentSpacing.Spacing.None),
                    ContentTextContrast.Dark,
                    ContentColor("#0000FF")
                ),
            )

        /**
         * Index 3, with no link and product content that has a null preferredImageUrl.
         */
        val mock3 = ContentBlockContentSpot(
                contentAlias = ContentAliasDTO.ContentSpotBlock.rawValue,
                index = 3,
                title = ContentWrappedText.mock4,
                subtitle = "Få sand mellem tæerne",
                image = ContentImage.mock2,
                content = Content.Product(ListingProduct.mock1, ListingVariant.mock1, null),
                description = text,
                link =  null,
                appearance = ContentAppearance(
                    ContentSpacing(ContentSpacing.Spacing.None, ContentSpacing.Spacing.None),
                    ContentTextContrast.Dark,
                    ContentColor("#0000FF")
                ),
            )

        /**
         * Index 4, with no description but with title, subtitle and link present.
         */
        val mock4 = ContentBlockContentSpot(
                contentAlias = ContentAliasDTO.ContentSpotBlock.rawValue,
                index = 4,
                title = ContentWrappedText.mock4,
                subtitle = "Få sand mellem tæerne",
                image = ContentImage.mock4,
                content = Content.Image(url2),
                description = null,
                link =  ContentLink(1, ContentLink.LinkType.Campaign, "Se endnu mere"),
                appearance = ContentAppearance(
                    ContentSpacing(ContentSpacing.Spacing.None, ContentSpacing.Spacing.None),
                    ContentTextContrast.Dark,
                    ContentColor("#0000FF")
                ),
            )

        /**
         * Index 5, with every nullable field null, leaving only the image, the content and the
         * appearance.
         */
        val mock5 = ContentBlockContentSpot(
                contentAlias = ContentAliasDTO.ContentSpotBlock.rawValue,
                index = 5,
                title = null,
                subtitle = null,
                image = ContentImage.mock4,
                content = Content.Image(url2),
                description = null,
                link =  null,
                appearance = ContentAppearance(
                    ContentSpacing(ContentSpacing.Spacing.None, ContentSpacing.Spacing.None),
                    ContentTextContrast.Dark,
                    ContentColor("#0000FF")
                ),
            )
    }
}
