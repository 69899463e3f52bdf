/*
 * Identifies which content to load, either as the front page and news singletons or as variants
 * carrying an id. The companion invoke maps ContentIdDTO to a domain value, and toDto maps back,
 * case by case.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentIdDTO

sealed class ContentId {
    companion object {
        /**
         * Lets callers write ContentId(dto) like a constructor. A null DTO gives null, and
         * Content, Preview and Brand copy the DTO's id unchanged.
         */
        operator fun invoke(dto: ContentIdDTO?): ContentId? {
            when (dto) {
                null -> return null
                ContentIdDTO.Frontpage -> return Frontpage
                ContentIdDTO.News -> return News
                is ContentIdDTO.Content -> return Content(dto.id)
                is ContentIdDTO.Preview -> return Preview(dto.id)
                is ContentIdDTO.Brand -> return Brand(dto.id)
            }
        }
    }

    data object Frontpage : ContentId()
    data object News : ContentId()
    data class Preview(val id: Int) : ContentId()
    data class Brand(val id: String) : ContentId()
    data class Content(val id: Int) : ContentId()

    /**
     * Reverse of the companion invoke, so ContentId(x.toDto()) gives back a value equal to x.
     */
    fun toDto() = when (this) {
        Frontpage -> ContentIdDTO.Frontpage
        News -> ContentIdDTO.News
        is Content -> ContentIdDTO.Content(this.id)
        is Preview -> ContentIdDTO.Preview(this.id)
        is Brand -> ContentIdDTO.Brand(this.id)
    }
}
