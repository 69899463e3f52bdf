/*
 * Describes a pickup or store location by address, opening hours and optional distance.
 * Implementers supply detailed opening hours, and may leave the simplified hours and the formatted
 * distance null.
 */
package com.calsanix.domain.model.checkout

import kotlinx.collections.immutable.ImmutableList

interface Location {
    val id: String
    val name: String
    val street: String
    val postalCode: String
    val city: String
    val openingHours: ImmutableList<OpeningHour>
    val distanceFormatted: String?
    /**
     * Null when no distance is known.
     */
    val distance: Double?
    val simpleOpeningHours: ImmutableList<SimpleOpeningHour>?
    val postalCodeAndCity: String
}
