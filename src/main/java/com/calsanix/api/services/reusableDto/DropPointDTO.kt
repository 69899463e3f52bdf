/*
 * Describes a drop point with its id, an AddressDTO, coordinates and optional routing, distance
 * and opening-hours data, all read from capitalized JSON keys.
 */
package com.calsanix.api.services.reusableDto

import com.squareup.moshi.Json

/**
 * Only routingCode through simpleOpeningHours are nullable, while the other four fields are
 * declared non-null.
 */
data class DropPointDTO(
    @Json(name = "Id") val id: String,
    @Json(name = "Address") val address: AddressDTO,
    @Json(name = "Latitude") val latitude: Double,
    @Json(name = "Longitude") val longitude: Double,
    @Json(name = "RoutingCode") val routingCode: String?,
    @Json(name = "Depot") val depot: String?,
    @Json(name = "Distance") val distance: Double?,
    @Json(name = "DistanceFormatted") val distanceFormatted: String?,
    @Json(name = "OpeningHours") val openingHours: List<OpeningHourDTO>?,
    @Json(name = "SimpleOpeningHours") val simpleOpeningHours: List<SimpleOpeningHourDTO>?
)
