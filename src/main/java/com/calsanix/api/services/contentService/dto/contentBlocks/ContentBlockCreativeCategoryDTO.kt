/*
 * Describes a creative category block as Moshi reads it from JSON, mapping PascalCase keys onto
 * Kotlin properties and filling the ContentBlockDTO alias and index contract; it carries no
 * spacing or background colour and does not implement ContentAppearanceDTO.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * TextContrast is the only nullable field here, so every other key is required.
 */
data class ContentBlockCreativeCategoryDTO (
    @Json(name = "ContentAlias")
    override val contentAlias: String,

    @Json(name = "Index")
    override val index: Int,

    @Json(name = "Title")
    val title: String,

    @Json(name = "TextContrast")
    val textContrast: ContentTextContrastDTO?,

    @Json(name = "Image")
    val image: ContentImageDTO,

    @Json(name = "CategoryId")
    val categoryId: Int

    ): ContentBlockDTO {

    companion object {

        /**
         * Uses the CreativeCategoryBlock alias, Dark contrast and a 640 by 885 image whose focal
         * point has left and top both 0.5.
         */
        val mock = ContentBlockCreativeCategoryDTO(
            contentAlias = ContentAliasDTO.CreativeCategoryBlock.rawValue,
            index = 1,
            title = "Smykker og accessories",
            textContrast = ContentTextContrastDTO.Dark,
            image = ContentImageDTO(
                url = "https://contenthub-media.example/mkocow1s/default-creative-category-image.jpg",
                width = 640,
                height = 885,
                focalPoint = ContentImageDTO.FocalPointDTO(
                    left = 0.5,
                    top = 0.5
                )
            ),
            categoryId = 1372
        )

    }
}
