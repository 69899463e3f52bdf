package com.calsanix.domain.model.user

/**
 * A geographic position in decimal degrees.
 */
data class Coordinate(
    val latitude: Double,
    val longitude: Double,
)
