/*
 * Models the header that opens a gallery story: one image, a title and intro text, bound from
 * PascalCase JSON keys through Moshi's @Json names. Unlike the story and preview list blocks it
 * carries no appearance fields, and its companion holds a ready-built instance.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.squareup.moshi.Json

data class ContentBlockGalleryStoryHeaderDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,
    @Json(name = "Image") val image: ContentImageDTO,
    @Json(name = "Title") val title: String,
    @Json(name = "IntroText") val introText: String,
): ContentBlockDTO {
    companion object {
        /**
         * The alias comes from ContentAliasDTO.GalleryStoryHeaderBlock.rawValue instead of being
         * written out, so the mock follows that mapping. The 0.5, 0.5 focal point is the centre of
         * the 351 by 526 image.
         */
        val mock = ContentBlockGalleryStoryHeaderDTO(
            contentAlias = ContentAliasDTO.GalleryStoryHeaderBlock.rawValue,
            index = 1,
            image = ContentImageDTO(
                url = "https://content-media.example/wmxbr2qp/billede-med-%C3%A6%C3%B8%C3%A5.jpg",
                width = 351,
                height = 526,
                focalPoint = ContentImageDTO.FocalPointDTO(left = 0.5, top = 0.5)
            ),
            title = "Et sanseligt hjem med stil",
            introText = "Nogle anledninger kræver, at man gør lidt ekstra ud af det, både når det kommer til pynt, festlige indslag og menu. Mia og Sofie har her dækket op til en sensommerfest i et lille aflukke i haven, hvor duggen ikke falder, når mørket så småt falder på."
        )
    }
}
