/*
 * Models a news header content block that Moshi decodes from capitalized JSON keys such as "Title"
 * into Kotlin properties, with contentAlias and index filling the ContentBlockDTO members. The
 * companion holds one fixed sample instance.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.squareup.moshi.Json

data class ContentBlockNewsHeaderDTO(

    @Json(name = "ContentAlias")
    override val contentAlias: String,
    @Json(name = "Index")
    override val index: Int,

    @Json(name = "Title")
    val title: String,
    @Json(name = "SupplementaryTitle")
    val supplementaryTitle: String,
)

    : ContentBlockDTO

{


    companion object {
        /**
         * The sample takes its alias from ContentAliasDTO.NewsHeaderBlock.rawValue instead of a
         * literal string.
         */
        val mock1 = ContentBlockNewsHeaderDTO(
            contentAlias = ContentAliasDTO.NewsHeaderBlock.rawValue,
            index = 1,
            title = "Vores nyeste fund",
            supplementaryTitle = "Vær på forkant"
        )
    }
}
