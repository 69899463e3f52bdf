/*
 * Turns a tabbed how-to DTO into a block that holds numbered steps and material groups, mapping
 * both lists in their DTO order.
 */
package com.calsanix.domain.model.contentBlocks

import androidx.compose.runtime.Stable
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockHowToMaterialGroupsDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockHowToStepsDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockHowToTabsDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentMaterialGroup
import com.calsanix.domain.model.contentBlocks.reusable.ContentStep
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import java.util.UUID

/**
 * id defaults to a new random UUID, so each mapping produces a distinct id.
 */
@Stable
data class ContentBlockHowToTabs(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,

    // Content
    val steps: ImmutableList<ContentStep>,
    val groups: ImmutableList<ContentMaterialGroup>
) : ContentBlock {
    /**
     * Steps are numbered from one by position: the DTO step at index 0 gets number 1, and index 2
     * gets number 3. Each material group DTO maps to exactly one ContentMaterialGroup, so both
     * lists keep their DTO length and order.
     */
    constructor(dto: ContentBlockHowToTabsDTO) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        steps = dto.steps.mapIndexed { index, step -> ContentStep(step, number = index + 1) }.toImmutableList(),
        groups = dto.materialGroups.map { materialDiscriminator -> ContentMaterialGroup(materialDiscriminator) }.toImmutableList(),
    )

    companion object {
        // This mock and mock2 share the same steps DTO and differ only in their material groups
        // DTO.
        val mock1: ContentBlockHowToTabs = ContentBlockHowToTabs(
            ContentBlockHowToTabsDTO(
                ContentBlockHowToStepsDTO.mock1,
                ContentBlockHowToMaterialGroupsDTO.mock1
            )
        )

        val mock2: ContentBlockHowToTabs = ContentBlockHowToTabs(
            ContentBlockHowToTabsDTO(
                ContentBlockHowToStepsDTO.mock1,
                ContentBlockHowToMaterialGroupsDTO.mock2
            )
        )
    }
}
