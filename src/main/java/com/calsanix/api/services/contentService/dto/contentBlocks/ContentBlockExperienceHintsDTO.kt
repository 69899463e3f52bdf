/*
 * Describes the JSON of an experience-hints content block: a title and icon heading a list of
 * hints, each with its own title and text, plus the appearance fields from ContentAppearanceDTO.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * Hints keeps the JSON array order, an empty array gives an empty list, and only the three
 * appearance fields accept null.
 */
data class ContentBlockExperienceHintsDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,

    @Json(name = "Title") val title: String,
    @Json(name = "Icon") val icon: ContentImageDTO,
    @Json(name = "Hints") val hints: List<HintDTO>,

    @Json(name = "Spacing") override val spacing: ContentSpacingDTO?,
    @Json(name = "TextContrast") override val textContrast: ContentTextContrastDTO?,
    @Json(name = "BackgroundColor") override val backgroundColor: String?,
) : ContentAppearanceDTO {
    /**
     * One entry of the Hints array; both keys are required and it carries no appearance fields of
     * its own.
     */
    data class HintDTO(
        @Json(name = "Title") val title: String,
        @Json(name = "Text") val text: String,
    )
}
