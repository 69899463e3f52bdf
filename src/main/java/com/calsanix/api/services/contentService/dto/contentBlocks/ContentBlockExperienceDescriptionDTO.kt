/*
 * Describes the JSON of an experience-description content block: a title and body text plus the
 * shared appearance fields from ContentAppearanceDTO, with a ready-built sample instance. Moshi
 * binds each PascalCase key to its camelCase property through @Json.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * Unlike the exit and hints blocks, backgroundColor here is non-null, so Moshi's Kotlin adapters
 * reject a payload lacking BackgroundColor, while Spacing and TextContrast may be absent or null.
 */
data class ContentBlockExperienceDescriptionDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,

    @Json(name = "Title") val title: String,
    @Json(name = "Text") val text: String,

    @Json(name = "Spacing") override val spacing: ContentSpacingDTO?,
    @Json(name = "TextContrast") override val textContrast: ContentTextContrastDTO?,
    @Json(name = "BackgroundColor") override val backgroundColor: String,
) : ContentAppearanceDTO {
    companion object {
        /**
         * Sample whose contentAlias comes from
         * ContentAliasDTO.ExperienceDescriptionBlock.rawValue, keeping it in step with that alias;
         * the colour is six hex digits with no leading #.
         */
        val mock = ContentBlockExperienceDescriptionDTO(
            contentAlias = ContentAliasDTO.ExperienceDescriptionBlock.rawValue,
            index = 1,

            title = "Høstfest og stemningen af sensommer",
            text = "Duften af høstet kort og lorum ipsum dolores orem ipsum dolor sit amet elit sed do eiusmod tempor incididunt ut labore et dolore og lad dig rive med",

            spacing = ContentSpacingDTO(
                top = ContentSpacingDTO.SpacingDTO.None,
                bottom = ContentSpacingDTO.SpacingDTO.None,
            ),
            textContrast = ContentTextContrastDTO.Light,
            backgroundColor = "BF9383",
        )
    }
}
