/*
 * Maps the DTO's text contrast onto a two-value domain enum, defaulting to Dark.
 */
package com.calsanix.domain.model.contentBlocks.reusable

import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO

enum class ContentTextContrast {
    Light,
    Dark,
    ;

    companion object {
        /**
         * Only Light yields Light; null and Unknown both fall back to Dark.
         */
        operator fun invoke(dto: ContentTextContrastDTO?): ContentTextContrast =
            when (dto) {
                null -> Dark
                ContentTextContrastDTO.Light -> Light
                ContentTextContrastDTO.Dark, ContentTextContrastDTO.Unknown -> Dark
            }
    }
}
