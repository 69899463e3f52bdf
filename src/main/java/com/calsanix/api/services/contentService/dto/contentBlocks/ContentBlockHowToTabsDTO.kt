/*
 * Models a tabs block holding steps and material groups, either read from JSON or merged from two
 * separate blocks.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentMaterialGroupDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentStepDTO
import com.squareup.moshi.Json

/**
 * The merging constructor sets the fixed alias howToTabsBlock and takes the steps block's index
 * first, then the material groups block's, then 0. A null input leaves its list empty, so null
 * steps plus groups at index 4 gives index 4 and no steps.
 */
data class ContentBlockHowToTabsDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,
    @Json(name = "Steps") val steps: List<ContentStepDTO>,
    @Json(name = "MaterialGroups") val materialGroups: List<ContentMaterialGroupDTO>,
): ContentBlockDTO {
    // Merges a steps block and a material groups block into one tabs block
    constructor(
        stepsDto: ContentBlockHowToStepsDTO?,
        materialGroupsDto: ContentBlockHowToMaterialGroupsDTO?
    ): this(
        contentAlias = "howToTabsBlock",
        index = stepsDto?.index ?: materialGroupsDto?.index ?: 0,
        steps = stepsDto?.steps ?: listOf(),
        materialGroups = materialGroupsDto?.materialGroups ?: listOf()
    )
}
