/*
 * Moshi-mapped record of the screen and content identifiers for one content view, keyed by
 * PascalCase JSON names; the two group fields are nullable and default to null.
 */
package com.calsanix.api.services.contentService.dto.reusable

import com.squareup.moshi.Json

data class ContentTrackingDTO(
    @Json(name = "ScreenClass") val screenClass: String,
    @Json(name = "ScreenName") val screenName: String,
    @Json(name = "ContentTypeId") val contentTypeId: Int,
    @Json(name = "ContentId") val contentId: Int,
    @Json(name = "ContentGroupName") val contentGroupName: String? = null,
    @Json(name = "ContentGroupId") val contentGroupId: String? = null
)
