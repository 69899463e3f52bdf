/*
 * Moshi mapping of an icon reference holding only its URL, serializable.
 */
package com.calsanix.api.services.catalog.dto

import com.squareup.moshi.Json
import java.io.Serializable

data class IconDTO(
        @Json(name = "Url") val url: String
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 1
    }
}
