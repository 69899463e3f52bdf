/*
 * Caption for content with an optional wrapped title and a plain body. It is built from
 * ContentCaptionDTO, so a caption with no text becomes null instead of an object with both parts
 * missing.
 */
package com.calsanix.domain.model.contentBlocks.reusable

import com.calsanix.api.services.contentService.dto.reusable.ContentCaptionDTO

data class ContentCaption(
    val title: ContentWrappedText?,
    val body: String?
) {
    companion object {
        /**
         * Returns null when the DTO is null or has neither intro nor body text. Otherwise
         * introText becomes the title, so intro null with body "x" gives title null and body "x".
         */
        operator fun invoke(dto: ContentCaptionDTO?): ContentCaption? {
            if (dto == null) return null
            if (dto.introText == null && dto.bodyText == null) return null
            return ContentCaption(
                title = if (dto.introText != null) ContentWrappedText(dto.introText) else null,
                body = dto.bodyText,
            )
        }

        /**
         * Built directly with the constructor, so unlike the factory it can hold both parts null.
         */
        val mock1 = ContentCaption(
            title = null,
            body = null,
        )

        val mock2 = ContentCaption(
            title = ContentWrappedText.mock1,
            body = null,
        )

        val mock3 = ContentCaption(
            title = ContentWrappedText.mock2,
            body = "Det går der så nogle timer ud, hvor det er indlysende. at online webdesign i og med bliver tydelig."
        )

        val mock4 = ContentCaption(
            title = ContentWrappedText.mock1,
            body = "Det går der så nogle timer ud, hvor det er indlysende. at online webdesign i og med bliver tydelig."
        )
    }
}
