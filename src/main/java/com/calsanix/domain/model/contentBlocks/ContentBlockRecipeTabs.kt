/*
 * Builds a recipe tabs block from a DTO that combines step and material group data. Steps map to
 * ContentStep and groups to ContentMaterialGroup, both in their original order. Unlike the alias
 * in the other blocks, this one is a fixed value rather than read from the DTO. The mock puts
 * together a tabs DTO from the step and material group mocks and passes it through the secondary
 * constructor.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockRecipeMaterialGroupsDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockRecipeStepsDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockRecipeTabsDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentMaterialGroup
import com.calsanix.domain.model.contentBlocks.reusable.ContentStep
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import java.util.UUID

data class ContentBlockRecipeTabs(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val steps: ImmutableList<ContentStep>,
    val groups: ImmutableList<ContentMaterialGroup>
) : ContentBlock {
    companion object {
        val mock = ContentBlockRecipeTabs(
            ContentBlockRecipeTabsDTO(
                stepsDto = ContentBlockRecipeStepsDTO.mock,
                materialGroupsDto = ContentBlockRecipeMaterialGroupsDTO.mock
            )
        )
    }

    constructor(dto: ContentBlockRecipeTabsDTO) : this(
        contentAlias = "recipeTabsBlock",
        index = dto.index,
        steps = dto.steps.mapIndexed { index, it -> ContentStep(it, index + 1) }.toImmutableList(),
        groups = dto.materialGroups.map(::ContentMaterialGroup).toImmutableList()
    )
}
