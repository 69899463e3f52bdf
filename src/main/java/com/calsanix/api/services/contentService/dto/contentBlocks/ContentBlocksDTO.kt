/*
 * Generic page envelope that pairs page metadata (id, alias, tracking, publish date, share image)
 * with its ordered block list. The caller picks the block type, so one class serves pages of any
 * block kind.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTrackingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTypeDTO
import com.squareup.moshi.Json
import org.threeten.bp.LocalDateTime
import java.io.Serializable

/**
 * A content page whose blocks are of type [Block].
 */
data class ContentBlocksDTO<Block : Serializable>(
    @Json(name = "ContentId") val contentId: Int,
    @Json(name = "ContentAlias") val contentAlias: ContentTypeDTO,
    @Json(name = "ContentName") val contentName: String,
    @Json(name = "Tracking") val tracking: ContentTrackingDTO,
    @Json(name = "SystemPublishDate") val systemPublishDate: LocalDateTime,
    @Json(name = "ShareImage") val shareImage: ContentImageDTO?,
    @Json(name = "Blocks") val blocks: List<Block>
) : Serializable {
    companion object {
        /**
         * Fixed version id. Serialized pages stay compatible with this class while the value is
         * unchanged.
         */
        private const val serialVersionUID = 1L
    }
}
