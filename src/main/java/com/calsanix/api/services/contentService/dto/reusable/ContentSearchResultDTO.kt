/*
 * Holds a search response of preview items. totalResults is a separate field from results, so it
 * need not equal results.size.
 */
package com.calsanix.api.services.contentService.dto.reusable

import com.squareup.moshi.Json
import java.io.Serializable

data class ContentSearchResultDTO(
    @Json(name = "TotalResults") val totalResults: Int,
    @Json(name = "Results") val results: List<ContentPreviewListItemDTO>,
): Serializable {
    companion object {
        private const val serialVersionUID: Long = 1
    }
}
