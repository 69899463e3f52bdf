/*
 * Holds the analytics fields for one piece of content, copied one to one from ContentTrackingDTO
 * by the companion invoke, plus a fixed mock instance.
 */
package com.calsanix.domain.model.contentBlocks.reusable

import com.calsanix.api.services.contentService.dto.reusable.ContentTrackingDTO

data class ContentTracking(
    val screenClass: String,
    val screenName: String,
    val contentTypeId: Int,
    val contentId: Int,
    val contentGroupName: String?,
    val contentGroupId: String?,
) {
    companion object {
        /**
         * Lets callers write ContentTracking(dto); every field is copied unchanged, including the
         * nullable group name and group id.
         */
        operator fun invoke(dto: ContentTrackingDTO): ContentTracking =
            ContentTracking(
                screenClass = dto.screenClass,
                screenName = dto.screenName,
                contentTypeId = dto.contentTypeId,
                contentId = dto.contentId,
                contentGroupName = dto.contentGroupName,
                contentGroupId = dto.contentGroupId,
            )

        /**
         * Every string field is "mock" and both ids are 1.
         */
        val mock =
            ContentTracking(
                screenClass = "mock",
                screenName = "mock",
                contentTypeId = 1,
                contentId = 1,
                contentGroupName = "mock",
                contentGroupId = "mock",
            )
    }
}
