package com.calsanix.api.services.geocode.dto

import com.squareup.moshi.Json

import java.io.Serializable

/**
 * One geocoding match: its address components and, when given, its geometry.
 */
data class ResultDTO (
    @Json(name = "address_components")
    val addressComponents: List<AddressComponentsDTO>,
    @Json(name = "geometry")
    val geometry: GeometryDTO?
) : Serializable {
    companion object {
        /**
         * Fixed, so Java serialization does not fall back to a UID computed from the class shape.
         */
        private const val serialVersionUID: Long = 1
    }
}
