/*
 * Holds the favorites list read from the JSON key "Favorites"; Java-serializable with a fixed
 * serial version.
 */
package com.calsanix.api.services.favorite.dto

import com.squareup.moshi.Json
import java.io.Serializable

data class FavoriteCollectionDTO(
    @Json(name = "Favorites")
    val favorites: List<IdentifiedFavoriteDTO>
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
