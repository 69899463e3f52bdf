/*
 * Runs geocoding lookups through the injected GeocodeApi on the IO dispatcher and turns each
 * Retrofit response into an ApiResult. Both methods build a parameter object, pass its query map
 * to the same GET call, and convert the reply with response(). getCoordinate then narrows the
 * result to the first match's location.
 */
package com.calsanix.api.services.geocode

import com.calsanix.api.services.BaseService
import com.calsanix.api.services.geocode.dto.GoogleGeocodeDTO
import com.calsanix.api.services.geocode.dto.LocationDTO
import com.calsanix.api.services.geocode.requestParameters.AddressSuggestionParameters
import com.calsanix.api.services.geocode.requestParameters.PostalCodeCoordinateLookupParameters
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.NetworkStatus
import com.calsanix.api.services.helpers.response

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class GeocodeService @Inject constructor(private val api: GeocodeApi): BaseService(),
    IGeocodeService {

    override suspend fun getSuggestion(
        street: String?,
        postalCode: String?,
        city: String?,
        country: String,
        validatePostalCode: (postalCode: String, city: String) -> Boolean
    ): ApiResult<GoogleGeocodeDTO> {

        // Wraps the request in BaseService's withContextHandlingErrors on Dispatchers.IO. The
        // ApiResult from response() is returned unchanged.
        return withContextHandlingErrors(Dispatchers.IO) {
            val requestParameters = AddressSuggestionParameters(
                street, postalCode, city, country
            )
            val result = api.get(parameters = requestParameters.queryMap)
            result.response()
        }
    }

    override suspend fun getCoordinate(postalCode: String,
                                       countryCode: String): ApiResult<LocationDTO> {
        return withContextHandlingErrors(Dispatchers.IO) {
            val requestParameters = PostalCodeCoordinateLookupParameters(postalCode, countryCode)
            val result = api.get(parameters = requestParameters.queryMap)

            // An Error from response() passes through as is. On Success, only the first result's
            // location is kept.
            when (val googleResponse = result.response()) {
                is ApiResult.Error -> googleResponse
                is ApiResult.Success -> {
                    // If results is empty, firstOrNull gives null, so the call ends as
                    // Error(UnknownError) rather than Success.
                    googleResponse.data.results.firstOrNull()?.geometry?.location?.let {
                        ApiResult.Success(it)
                    } ?: ApiResult.Error(NetworkStatus.UnknownError)
                }
            }
        }
    }
}
