/*
 * Retrofit declaration of the contact upsert endpoint; each map entry becomes a URL query
 * parameter of the GET request.
 */
package com.calsanix.api.services.contact

import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface ContactApi {
    @RetryWithExponentialDelay
    @GET("contact/v1.0/UpsertContactId")
    suspend fun upsertContactId(@QueryMap parameters: Map<String, @JvmSuppressWildcards Any>): Response<String>
}
