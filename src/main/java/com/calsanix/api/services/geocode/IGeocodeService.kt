/*
 * Declares the two suspend geocoding calls, each reporting its outcome as an ApiResult Success or
 * Error for callers to branch on.
 */
package com.calsanix.api.services.geocode

import com.calsanix.api.services.geocode.dto.GoogleGeocodeDTO
import com.calsanix.api.services.geocode.dto.LocationDTO
import com.calsanix.api.services.helpers.ApiResult

interface IGeocodeService
{
    suspend fun getSuggestion(
        street: String?,
        postalCode: String?,
        city: String?,
        country: String,
        validatePostalCode: (postalCode: String, city: String) -> Boolean
    ): ApiResult<GoogleGeocodeDTO>

    // Yields one coordinate pair for a postal code within a country.
    suspend fun getCoordinate(
        postalCode: String,
        countryCode: String
    ): ApiResult<LocationDTO>
}
