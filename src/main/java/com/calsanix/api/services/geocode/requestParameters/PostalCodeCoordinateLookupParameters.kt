package com.calsanix.api.services.geocode.requestParameters

import com.calsanix.api.services.helpers.Parameters

/**
 * Geocoding query for the position of a postal code in a country. The property names are the
 * query keys.
 */
class PostalCodeCoordinateLookupParameters(
    postalCode: String,
    countryCode: String
) : Parameters {
    /**
     * Always both filters, unchecked, e.g. "postal_code:8000|country:DK". A blank postal code
     * still yields "postal_code:".
     */
    val components: String = "postal_code:$postalCode|country:$countryCode"
    val key: String = "YOUR_GOOGLE_MAPS_API_KEY" // placeholder
}
