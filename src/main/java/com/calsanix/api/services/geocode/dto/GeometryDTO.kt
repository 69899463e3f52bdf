/*
 * Wraps the location object nested under a geocode result's geometry field, read by Moshi.
 */
package com.calsanix.api.services.geocode.dto

import com.squareup.moshi.Json

import java.io.Serializable

data class GeometryDTO (
    @Json(name = "location")
    val location: LocationDTO
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 1
    }
}
