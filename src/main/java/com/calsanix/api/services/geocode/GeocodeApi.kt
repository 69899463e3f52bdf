package com.calsanix.api.services.geocode

import com.calsanix.api.services.geocode.dto.GoogleGeocodeDTO
import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface GeocodeApi {

    /**
     * Retried with growing delays; the absolute URL overrides any Retrofit base URL, so this call
     * always reaches the Google geocoding endpoint.
     */
    @RetryWithExponentialDelay
    @GET("https://maps.googleapis.com/maps/api/geocode/json")
    suspend fun get(
        @QueryMap parameters : Map<String, @JvmSuppressWildcards Any>
    ): Response<GoogleGeocodeDTO>
}
