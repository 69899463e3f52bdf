/*
 * Holds a date block whose date stays as text and is never parsed.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockDateDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import java.util.UUID

data class ContentBlockDate(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val date: String
) : ContentBlock {
    companion object {
        /**
         * This mock is built from literals, not through the DTO constructor. Its alias comes from
         * the DateBlock raw value.
         */
        val mock: ContentBlockDate = ContentBlockDate(
            contentAlias = ContentAliasDTO.DateBlock.rawValue,
            index = 1,
            date = "April 2022"
        )
    }

    /**
     * The DTO's date string is copied without parsing or validation.
     */
    constructor(
        dto: ContentBlockDateDTO
    ) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        date = dto.date
    )
}
