/*
 * Holds a brand's display data for the product detail model, built from the API DTO through the
 * companion invoke or taken from a ready-made mock for previews and tests.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.BrandDTO

data class Brand(
    val id: String,
    val name: String,
    val media: Media?,
    val iconDisplayHeight: Int,
    val note: String,
    val title: String,
    val link: Link,
) {
    companion object {
        val mock = Brand(
            id = "Nailmatic",
            name = "Nailmatic",
            media = Media.mock1,
            iconDisplayHeight = 56,
            note = "Bemærk, at Nailmatic kun forhandles online og ikke i de fysiske butikker.",
            title = "Brand",
            link = Link.mockUrlLink,
        )

        /**
         * Called as Brand(dto); a null DTO media stays null, while the link is always converted.
         */
        operator fun invoke(dto: BrandDTO): Brand = Brand(
            id = dto.id,
            name = dto.name,
            media = dto.media?.let { Media(it) },
            iconDisplayHeight = dto.iconDisplayHeight,
            note = dto.note,
            title = dto.title,
            link = Link(dto.link),
        )
    }
}
