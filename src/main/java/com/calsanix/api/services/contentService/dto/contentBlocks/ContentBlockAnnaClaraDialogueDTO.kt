/*
 * Holds one content block that pairs a line Anna says with a line Clara says. Moshi reads it from
 * capitalized JSON keys, and the companion offers a fixed sample instance.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.squareup.moshi.Json

data class ContentBlockAnnaClaraDialogueDTO(
    @Json(name = "ContentAlias")
    override val contentAlias: String,

    @Json(name = "Index")
    override val index: Int,

    @Json(name = "AnnaSays")
    val annaSays: String,

    @Json(name = "ClaraSays")
    val claraSays: String,
) : ContentBlockDTO {
    companion object {
        /**
         * Built once with index 1. Its alias is the raw value of AnnaAndClaraDialogueBlock in
         * ContentAliasDTO, and its two lines are fixed Danish sample text.
         */
        val mock: ContentBlockAnnaClaraDialogueDTO =
            ContentBlockAnnaClaraDialogueDTO(
                contentAlias = ContentAliasDTO.AnnaAndClaraDialogueBlock.rawValue,
                index = 1,
                annaSays = "Og et varmt kram, så Deres føler sig velkomne fra start.",
                claraSays = "Husk altid at have rigeligt med lemonade på køl.",
            )
    }
}
