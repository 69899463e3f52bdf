package com.calsanix.api.services.geocode.requestParameters

import com.calsanix.api.services.helpers.Parameters

/**
 * Geocoding query for an entered address: the street as free text, and the country, postal code
 * and city as component filters. The property names are the query keys.
 */
class AddressSuggestionParameters(
    street: String?,
    postalCode: String?,
    city: String?,
    country: String
) : Parameters {
    /**
     * Null for a null or blank street, so no free-text address is sent.
     */
    val address: String? = street?.takeIf { it.isNotBlank() }
    /**
     * Country always comes first. Blank postal code or city are dropped, e.g.
     * "country:DK|postal_code:2100" when the city is blank.
     */
    val components: String = listOfNotNull(
        "country:$country",
        postalCode?.takeIf { it.isNotBlank() }?.let { "postal_code:$it" },
        city?.takeIf { it.isNotBlank() }?.let { "locality:$it" }
    ).joinToString("|")
    val key: String = "YOUR_GOOGLE_MAPS_API_KEY" // placeholder
}
