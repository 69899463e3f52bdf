/*
 * Holds one loaded content page: its name, optional type, ordered blocks, publish timestamp,
 * optional share image and tracking data, as an immutable value.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking
import com.calsanix.domain.model.contentBlocks.reusable.ContentType
import org.threeten.bp.LocalDateTime

data class ContentBlocks(
    val name: String,
    val type: ContentType?,
    val blocks: List<ContentBlock>,
    val systemPublishDate: LocalDateTime,
    val shareImage: ContentImage?,
    val tracking: ContentTracking
)
