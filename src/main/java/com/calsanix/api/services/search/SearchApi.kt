/*
 * Retrofit endpoint for catalog search that sends culture as the Accept-Language header and each
 * map entry as a query parameter.
 */
package com.calsanix.api.services.search

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay
import com.calsanix.api.services.search.dto.SearchDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.QueryMap

interface SearchApi {
    /**
     * The raw Response lets the caller read the status and body, because Retrofit does not throw
     * on HTTP error codes here.
     */
    @GET("v4.0/catalog/search")
    @RetryWithExponentialDelay
    suspend fun get(
        @Header("Accept-Language") culture: Culture,
        @QueryMap parameters: @JvmSuppressWildcards Map<String, Any?>,
    ): Response<SearchDTO>
}
