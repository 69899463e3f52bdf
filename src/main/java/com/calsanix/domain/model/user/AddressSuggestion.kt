/*
 * Pairs a postal code with a city name as one immutable value.
 */
package com.calsanix.domain.model.user

data class AddressSuggestion(
    val postalCode: String,
    val city: String,
)
