/*
 * Retrofit endpoint that returns the news timestamp, sending the culture as the Accept-Language
 * header.
 */
package com.calsanix.api.services.notificationBadge

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay

import org.threeten.bp.LocalDateTime

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

interface NotificationBadgeApi {

    /**
     * Carries the retry annotation and returns the raw Response, which the caller unwraps.
     */
    @GET("v4.0/notificationbadge/news")
    @RetryWithExponentialDelay
    suspend fun getNews(
        @Header("Accept-Language") culture: Culture
    ): Response<LocalDateTime>
}
