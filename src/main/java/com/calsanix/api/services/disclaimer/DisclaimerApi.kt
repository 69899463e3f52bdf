/*
 * Declares the Retrofit GET endpoint for the notification bar content. It passes caller-built
 * query parameters and is annotated with RetryWithExponentialDelay.
 */
package com.calsanix.api.services.disclaimer

import com.calsanix.api.services.disclaimer.dto.DisclaimerDTO
import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface DisclaimerApi {
    @GET("content-hub/app/v1.0/notificationbar")
    @RetryWithExponentialDelay
    suspend fun getDisclaimer(@QueryMap parameters: Map<String, @JvmSuppressWildcards Any>): Response<DisclaimerDTO>
}
