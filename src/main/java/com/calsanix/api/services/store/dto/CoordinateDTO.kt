/*
 * Holds a latitude/longitude pair read from the capitalized JSON keys "Latitude" and "Longitude".
 */
package com.calsanix.api.services.store.dto

import com.squareup.moshi.Json

data class CoordinateDTO(
    @Json(name = "Latitude")
    val latitude: Double,
    @Json(name = "Longitude")
    val longitude: Double
)
