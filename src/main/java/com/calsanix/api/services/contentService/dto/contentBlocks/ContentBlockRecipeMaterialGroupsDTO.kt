/*
 * Models a content block that lists a recipe's materials in groups, read from JSON through Moshi's
 * @Json names, together with one sample instance for use without a live payload. Like the other
 * blocks, it carries the alias and index that ContentBlockDTO requires. Its MaterialGroups list
 * nests ContentMaterialGroupDTO entries. Each entry has a title and a list of the nested
 * MaterialDTO type, which holds a name, a unit and a quantity.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentMaterialGroupDTO
import com.squareup.moshi.Json

/**
 * The materialGroups list is non-null, but nothing here checks its size, so an empty list is
 * accepted. The groups keep the order of the JSON array, which means any view that renders them in
 * sequence follows the payload order.
 */
data class ContentBlockRecipeMaterialGroupsDTO(
        @Json(name = "ContentAlias") override val contentAlias: String,
        @Json(name = "Index") override val index: Int,
        @Json(name = "MaterialGroups") val materialGroups: List<ContentMaterialGroupDTO>,
) : ContentBlockDTO {

    /**
     * The sample is a companion-object property, so it is created once and the same instance is
     * handed to every caller. It has one group with an empty title and all its materials inside,
     * so it covers a group with no heading and a single-group layout. It does not cover several
     * groups.
     */
    companion object {
        /**
         * All nine sample materials have unit and quantity set to null, which covers the case of
         * materials listed by name alone. A view that shows a unit or a quantity has to be tried
         * against other data.
         */
        val mock = ContentBlockRecipeMaterialGroupsDTO(
                contentAlias = ContentAliasDTO.RecipeMaterialGroupsBlock.rawValue,
                index = 1,
                materialGroups = listOf(
                        ContentMaterialGroupDTO(
                                title = "",
                                materials = listOf(
                                        ContentMaterialGroupDTO.MaterialDTO(
                                                name = "Anna og Claras bageblanding til muffins",
                                                unit = null,
                                                quantity = null
                                        ),
                                        ContentMaterialGroupDTO.MaterialDTO(
                                                name = "Sprøjtepose og tylle",
                                                unit = null,
                                                quantity = null
                                        ),
                                        ContentMaterialGroupDTO.MaterialDTO(
                                                name = "Pastafarve",
                                                unit = null,
                                                quantity = null
                                        ),
                                        ContentMaterialGroupDTO.MaterialDTO(
                                                name = "Tandstikker",
                                                unit = null,
                                                quantity = null
                                        ),
                                        ContentMaterialGroupDTO.MaterialDTO(
                                                name = "Udstikkere",
                                                unit = null,
                                                quantity = null
                                        ),
                                        ContentMaterialGroupDTO.MaterialDTO(
                                                name = "Fondant",
                                                unit = null,
                                                quantity = null
                                        ),
                                        ContentMaterialGroupDTO.MaterialDTO(
                                                name = "Bagemåtte",
                                                unit = null,
                                                quantity = null
                                        ),
                                        ContentMaterialGroupDTO.MaterialDTO(
                                                name = "Kagerulle",
                                                unit = null,
                                                quantity = null
                                        ),
                                        ContentMaterialGroupDTO.MaterialDTO(
                                                name = "Smørcreme",
                                                unit = null,
                                                quantity = null
                                        ),
                                )
                        )
                )
        )
    }
}
