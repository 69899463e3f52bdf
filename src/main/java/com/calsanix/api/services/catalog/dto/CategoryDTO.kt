/*
 * Maps one category node from JSON via Moshi. SubCategories holds the same type, so the whole
 * nested tree decodes in one pass. Icon may be absent.
 */
package com.calsanix.api.services.catalog.dto

import com.squareup.moshi.Json
import java.io.Serializable

data class CategoryDTO(
        @Json(name = "ContentId") val contentId: Int,
        @Json(name = "Name") val name: String,
        @Json(name = "CategoryId") val categoryId: String,
        @Json(name = "Icon") val icon: IconDTO?,
        @Json(name = "NavigationHide") val hideInNavigation: Boolean,
        @Json(name = "SubCategories") val subCategories: List<CategoryDTO>
) : Serializable {
    companion object {
        /**
         * Changing this value makes instances serialized earlier fail to deserialize.
         */
        private const val serialVersionUID: Long = 1
    }
}
