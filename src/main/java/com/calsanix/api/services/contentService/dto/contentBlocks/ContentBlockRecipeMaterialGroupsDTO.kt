package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentMaterialGroupDTO
import com.squareup.moshi.Json

/**
 * Recipe material block whose list of groups keeps payload order; an empty list is accepted as
 * long as the key is present and not null.
 */
data class ContentBlockRecipeMaterialGroupsDTO(
        @Json(name = "ContentAlias") override val contentAlias: String,
        @Json(name = "Index") override val index: Int,
        @Json(name = "MaterialGroups") val materialGroups: List<ContentMaterialGroupDTO>,
) : ContentBlockDTO {

    /**
     * Sample with a single group whose title is an empty string, so views must handle a group with
     * no heading.
     */
    companion object {
        /**
         * All nine sample materials have imageUrl and storyId set to null, which covers the case
         * of items with no picture and no linked story. A view that needs an image or a link has
         * to be tried against other data.
         */
        val mock = ContentBlockRecipeMaterialGroupsDTO(
                contentAlias = ContentAliasDTO.RecipeMaterialGroupsBlock.rawValue,
                index = 1,
                materialGroups = listOf(
                        ContentMaterialGroupDTO(
                                title = "",
                                materials = listOf(
                                        ContentMaterialGroupDTO.MaterialDTO(
                                                title = "Anna og Claras bageblanding til muffins",
                                                imageUrl = null,
                                                storyId = null
                                        ),
                                        ContentMaterialGroupDTO.MaterialDTO(
                                                title = "Sprøjtepose og tylle",
                                                imageUrl = null,
                                                storyId = null
                                        ),
                                        ContentMaterialGroupDTO.MaterialDTO(
                                                title = "Pastafarve",
                                                imageUrl = null,
                                                storyId = null
                                        ),
                                        ContentMaterialGroupDTO.MaterialDTO(
                                                title = "Tandstikker",
                                                imageUrl = null,
                                                storyId = null
                                        ),
                                        ContentMaterialGroupDTO.MaterialDTO(
                                                title = "Udstikkere",
                                                imageUrl = null,
                                                storyId = null
                                        ),
                                        ContentMaterialGroupDTO.MaterialDTO(
                                                title = "Fondant",
                                                imageUrl = null,
                                                storyId = null
                                        ),
                                        ContentMaterialGroupDTO.MaterialDTO(
                                                title = "Bagemåtte",
                                                imageUrl = null,
                                                storyId = null
                                        ),
                                        ContentMaterialGroupDTO.MaterialDTO(
                                                title = "Kagerulle",
                                                imageUrl = null,
                                                storyId = null
                                        ),
                                        ContentMaterialGroupDTO.MaterialDTO(
                                                title = "Smørcreme",
                                                imageUrl = null,
                                                storyId = null
                                        ),
                                )
                        )
                )
        )
    }
}
