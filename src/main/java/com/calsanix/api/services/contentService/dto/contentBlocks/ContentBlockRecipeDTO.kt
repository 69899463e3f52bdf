/*
 * Models a recipe block that refers to a recipe by its numeric content ID and shows a title with a
 * required landscape image and an optional portrait image. Moshi maps the capitalized JSON keys to
 * the properties. ContentAppearanceDTO is the only listed supertype, so it or its own supertypes
 * must declare every overridden property here, including contentAlias and index.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * Only imagePortrait and the three appearance fields may be null, so every consumer must handle a
 * recipe block without a portrait image or appearance settings.
 */
data class ContentBlockRecipeDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,
    @Json(name = "ContentId") val contentId: Int,
    @Json(name = "Title") val title: String,
    @Json(name = "ImageLandscape") val imageLandscape: ContentImageDTO,
    @Json(name = "ImagePortrait") val imagePortrait: ContentImageDTO?,
    @Json(name = "Spacing") override val spacing: ContentSpacingDTO?,
    @Json(name = "TextContrast") override val textContrast: ContentTextContrastDTO?,
    @Json(name = "BackgroundColor") override val backgroundColor: String?
) : ContentAppearanceDTO {

    companion object {
        /**
         * The mock leaves every nullable field null, giving a block with only the required data:
         * content ID 4086, a title and a 1200 by 628 landscape image with focal point (0.5, 0.5).
         */
        val mock: ContentBlockRecipeDTO = ContentBlockRecipeDTO(
            ContentAliasDTO.RecipeBlock.rawValue,
            1,
            4086,
            "Søsterkage opskrift",
            ContentImageDTO(
                "https://contenthub-media.example/fqsfqbwm/42143-1-sosterkage_facebook.jpg",
                1200,
                628,
                ContentImageDTO.FocalPointDTO(0.5, 0.5)
            ),
            imagePortrait = null,
            spacing = null,
            textContrast = null,
            backgroundColor = null
        )
    }
}
