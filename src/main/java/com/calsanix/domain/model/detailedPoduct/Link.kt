/*
 * Converts link DTOs from the product response into domain links. Each link carries display text
 * plus either a URL or a Reference target. Sample instances are provided for previews or tests.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.LinkDTO

sealed class Link(
    val text: String
) {
    class UrlLink(
        text: String,
        val url: String
    ) : Link(text) {

        constructor(dto: LinkDTO.UrlLinkDTO) : this(
            text = dto.text,
            url = dto.url
        )
    }

    class ReferenceLink(
        text: String,
        val reference: Reference
    ) : Link(text) {

        constructor(dto: LinkDTO.ReferenceLinkDTO) : this(
            text = dto.text,
            reference = Reference(dto.reference)
        )
    }

    companion object {
        /**
         * No else branch is needed because the when covers both LinkDTO subtypes exhaustively. A
         * new subtype would stop this from compiling until it is handled here.
         */
        operator fun invoke(dto: LinkDTO): Link {
            return when (dto) {
                is LinkDTO.UrlLinkDTO -> UrlLink(dto)
                is LinkDTO.ReferenceLinkDTO -> ReferenceLink(dto)
            }
        }

        val mockUrlLink: UrlLink = UrlLink(
            text = "Se mere",
            url = "https://www.shop.example"
        )

        val mockReferenceLink: ReferenceLink = ReferenceLink(
            text = "Se mere",
            reference = Reference.mock
        )
    }
}
