/*
 * Describes the header block of a theme page as Moshi parses it from PascalCase keys: a required
 * image and title, and an optional intro text. It implements only the block contract, not the
 * appearance one, so it carries no spacing, text contrast or background color.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.squareup.moshi.Json

data class ContentBlockThemeHeaderDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,
    @Json(name = "Image") val image: ContentImageDTO,
    @Json(name = "Title") val title: String,
    @Json(name = "IntroText") val introText: String?,
) : ContentBlockDTO {
    companion object {
        /**
         * Sample header whose image is 351 wide and 499 high, with its focal point at 0.5 on both
         * axes.
         */
        val mock = ContentBlockThemeHeaderDTO(
            contentAlias = ContentAliasDTO.ThemeHeaderBlock.rawValue,
            index = 1,
            image = ContentImageDTO(
                url = "https://media-cdn.example/5svd1chv/daybed-27.jpg",
                width = 351,
                height = 499,
                focalPoint = ContentImageDTO.FocalPointDTO(0.5, 0.5)
            ),
            title = "Børnefødselsdag",
            introText = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat.",
        )
    }
}
