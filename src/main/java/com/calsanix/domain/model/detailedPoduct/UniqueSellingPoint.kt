/*
 * Holds one unique selling point for a product: a logo image, wrapped text, an optional link and a
 * tracking id. The companion provides three fixed sample instances and a factory that builds the
 * model from the API transfer object. The factory gives null instead of an instance when the logo
 * has no PNG.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.UniqueSellingPointDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText

data class UniqueSellingPoint(
    val logo: Media,
    val text: ContentWrappedText,
    val link: Link?,
    val trackingId: String
) {

    companion object {

        /**
         * The samples all share tracking id "123". Only mock1 has no link.
         */
        val mock1 =
                UniqueSellingPoint(
                    logo = Media.mock1,
                    text = ContentWrappedText("Må ikke<wbr>tørretumbles"),
                    link = null,
                    trackingId = "123"
                )

        val mock2 =
                UniqueSellingPoint(
                    logo = Media.mock2,
                    text = ContentWrappedText("Skal vaskes i hånden"),
                    link = Link.mockUrlLink,
                    trackingId = "123"
                )

        val mock3 =
                UniqueSellingPoint(
                    logo = Media.mock3,
                    text = ContentWrappedText("Tåler kemisk rensning"),
                    link = Link.mockUrlLink,
                    trackingId = "123"
                )

        operator fun invoke(dto: UniqueSellingPointDTO): UniqueSellingPoint? {
            // Arguments run in the order written, so the text and link are built before the logo.
            // If dto.logo.png is null, the elvis return leaves invoke before the constructor runs,
            // and the caller gets null.
            return UniqueSellingPoint(
                text = ContentWrappedText(dto.text),
                link = dto.link?.let { Link(it) },
                logo = dto.logo.png?.let { Media(it) } ?: return null,
                trackingId = dto.trackingId
            )
        }
    }
}
