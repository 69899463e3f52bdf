/*
 * Describes a how-to block that carries an ordered list of material groups, read from the
 * MaterialGroups key, and provides two samples built from the shared group sample.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentMaterialGroupDTO
import com.squareup.moshi.Json

/**
 * The list itself is non-nullable, but an empty list still fits the type, so consumers should not
 * assume at least one group.
 */
data class ContentBlockHowToMaterialGroupsDTO(
    @Json(name = "ContentAlias")
    override val contentAlias: String,
    @Json(name = "Index")
    override val index: Int,
    @Json(name = "MaterialGroups")
    val materialGroups: List<ContentMaterialGroupDTO>
): ContentBlockDTO {
    companion object {
        /**
         * Holds a single group.
         */
        val mock1 = ContentBlockHowToMaterialGroupsDTO(
            contentAlias = ContentAliasDTO.HowToMaterialGroupsBlock.rawValue,
            index = 1,
            materialGroups = listOf(
                ContentMaterialGroupDTO.mock1
            )
        )
        /**
         * Holds the same group object twice, so code that reads the list must cope with repeated,
         * equal entries rather than assume the groups are distinct.
         */
        val mock2 = ContentBlockHowToMaterialGroupsDTO(
            contentAlias = ContentAliasDTO.HowToMaterialGroupsBlock.rawValue,
            index = 2,
            materialGroups = listOf(
                ContentMaterialGroupDTO.mock1,
                ContentMaterialGroupDTO.mock1
            )
        )
    }
}
