/*
 * Holds a latitude and longitude pair read from the lat and lng JSON fields.
 */
package com.calsanix.api.services.geocode.dto

import com.squareup.moshi.Json

import java.io.Serializable

data class LocationDTO (
    @Json(name = "lat")
    val lat: Double,

    @Json(name = "lng")
    val lng: Double
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 1
    }
}
