package com.calsanix.api.services.geocode

import com.calsanix.api.services.geocode.dto.GoogleGeocodeDTO
import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface GeocodeApi {

    /**
     * Retried with growing delays; the relative path resolves under the API base URL, where the
     * geocoding endpoint answers in the Google response shape.
     */
    @RetryWithExponentialDelay
    @GET("maps/api/geocode/json")
    suspend fun get(
        @QueryMap parameters : Map<String, @JvmSuppressWildcards Any>
    ): Response<GoogleGeocodeDTO>
}
