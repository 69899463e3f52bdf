/*
 * Holds a recipe tabs content block, mapped from JSON keys by Moshi, carrying the steps and
 * material groups lists under one shared alias and index. A second constructor builds it from
 * separate steps and material-group blocks.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentMaterialGroupDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentStepDTO
import com.squareup.moshi.Json

data class ContentBlockRecipeTabsDTO(
    @Json(name = "ContentAlias")
    override val contentAlias: String,
    @Json(name = "Index")
    override val index: Int,
    @Json(name = "Steps")
    val steps: List<ContentStepDTO>,
    @Json(name = "MaterialGroups")
    val materialGroups: List<ContentMaterialGroupDTO>
): ContentBlockDTO {
    /**
     * Either source block may be null. The index comes from the steps block, falls back to the
     * material-groups block, and then to 0. A missing list becomes empty. For example, a null
     * stepsDto with a material-groups index of 3 gives index 3 and an empty steps list.
     */
    constructor(stepsDto: ContentBlockRecipeStepsDTO?, materialGroupsDto: ContentBlockRecipeMaterialGroupsDTO?) : this(
        contentAlias = "recipeTabsBlock",
        index = stepsDto?.index ?: materialGroupsDto?.index ?: 0,
        steps = stepsDto?.steps ?: listOf(),
        materialGroups = materialGroupsDto?.materialGroups ?: listOf()
    )
}
