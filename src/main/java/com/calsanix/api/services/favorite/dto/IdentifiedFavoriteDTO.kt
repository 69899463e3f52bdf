/*
 * Pairs a favorite's kind, read from JSON "Type", with its "Identifier" string; Java-serializable
 * with a fixed serial version.
 */
package com.calsanix.api.services.favorite.dto

import com.squareup.moshi.Json
import java.io.Serializable

data class IdentifiedFavoriteDTO(
    @Json(name = "Type")
    val type: FavoriteDTO,

    @Json(name = "Identifier")
    val identifier: String
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
