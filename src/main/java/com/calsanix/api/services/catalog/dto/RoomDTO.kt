/*
 * Moshi mapping of one room entry. Unlike CategoryDTO it has no children, its name may be null and
 * its required icon uses ContentImageDTO.
 */
package com.calsanix.api.services.catalog.dto

import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.squareup.moshi.Json
import java.io.Serializable

data class RoomDTO(
        @Json(name = "ContentId") val contentId: Int,
        @Json(name = "Name") val name: String?,
        @Json(name = "RoomId") val roomId: String,
        @Json(name = "Icon") val icon: ContentImageDTO,
        @Json(name = "NavigationHide") val hideInNavigation: Boolean
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 1
    }
}
