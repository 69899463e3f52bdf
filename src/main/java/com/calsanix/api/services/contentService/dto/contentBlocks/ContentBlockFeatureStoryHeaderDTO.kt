/*
 * Describes the JSON shape of a feature story header block for Moshi, where each @Json name maps a
 * PascalCase key onto a camelCase property. The class meets both the block contract (alias and
 * index) and the appearance contract (spacing, text contrast and background colour). Its companion
 * holds a ready-made sample value.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * Image and title are non-null and must be present, while signature and every appearance field may
 * be null.
 */
data class ContentBlockFeatureStoryHeaderDTO(
    @Json(name = "ContentAlias")
    override val contentAlias: String,

    @Json(name = "Index")
    override val index: Int,

    @Json(name = "Image")
    val image: ContentImageDTO,

    @Json(name = "Title")
    val title: String,

    @Json(name = "Signature")
    val signature: String?,

    @Json(name = "Spacing")
    override val spacing: ContentSpacingDTO?,

    @Json(name = "TextContrast")
    override val textContrast: ContentTextContrastDTO?,

    @Json(name = "BackgroundColor")
    override val backgroundColor: String?
):
    ContentBlockDTO,
    ContentAppearanceDTO
{
    companion object {
        private const val serialVersionUID = 1L

        /**
         * Sample built with the header block's alias rawValue, index 1, dark text contrast and a
         * white background.
         */
        val mock1      = ContentBlockFeatureStoryHeaderDTO(
            contentAlias    = ContentAliasDTO.FeatureStoryHeaderBlock.rawValue,
            index           = 1,
            image           = ContentImageDTO.mock1,
            title           = "Vores oase af lys og afslapning",
            signature       = "Sofie - Danmark",
            spacing         = ContentSpacingDTO.mock1,
            textContrast    = ContentTextContrastDTO.Dark,
            backgroundColor = "#FFFFFF"
        )
    }
}
