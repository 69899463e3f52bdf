/*
 * Horizontal alignment for content, mapped from the API value with Left as the fallback.
 */
package com.calsanix.domain.model.contentBlocks.reusable

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentAlignmentDTO

enum class ContentAlignment {
    Left,
    Center;

    companion object {
        /**
         * Null and Unknown both fall back to Left, so a missing or unrecognised API value never
         * fails the mapping.
         */
        operator fun invoke(dto: ContentAlignmentDTO?) =
            when (dto) {
                null -> Left
                ContentAlignmentDTO.Left -> Left
                ContentAlignmentDTO.Center -> Center
                ContentAlignmentDTO.Unknown -> Left
            }
    }
}
