/*
 * Maps a HowTo download DTO to a content block that holds only the download url, alongside the
 * shared id, alias and index fields.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockHowToDownloadDTO
import java.util.UUID

data class ContentBlockHowToDownload(
    override val id: String,
    override val contentAlias: String,
    override val index: Int,
    val url: String) : ContentBlock {

    /**
     * The url is read from the DTO's nested download object, and the id is a new random UUID on
     * every conversion.
     */
    constructor(dto: ContentBlockHowToDownloadDTO) : this(
        id = UUID.randomUUID().toString(),
        contentAlias = dto.contentAlias,
        index = dto.index,
        url = dto.download.url)

    companion object {
        val mock: ContentBlockHowToDownload = ContentBlockHowToDownload(dto = ContentBlockHowToDownloadDTO.mock)
    }

}
