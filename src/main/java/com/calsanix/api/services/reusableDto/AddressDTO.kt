package com.calsanix.api.services.reusableDto

import com.squareup.moshi.Json

/**
 * Shared, reusable DTO structures, mapped to their JSON fields through Moshi's @Json names.
 */

data class AddressDTO(
    @Json(name = "FirstName") val firstName: String?,
    @Json(name = "LastName") val lastName: String?,
    @Json(name = "Company") val company: String?,
    @Json(name = "Street") val street: String,
    @Json(name = "PostalCode") val postalCode: String,
    @Json(name = "City") val city: String,
    @Json(name = "CountryCode") val countryCode: String
)
