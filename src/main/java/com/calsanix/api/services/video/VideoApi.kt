/*
 * Retrofit description of the video endpoint. The RetryWithExponentialDelay defaults retry up to
 * three times, after 1, 2 and 4 seconds, while no HTTP answer arrives.
 */
package com.calsanix.api.services.video

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface VideoApi {

    /**
     * Answers the URL of the thumbnail image of a Vimeo video.
     */
    @GET("v4.0/video/vimeo/{videoId}/thumbnail")
    @RetryWithExponentialDelay
    suspend fun getVimeoThumbnailUrl(
        @Path("videoId") videoId: String,
        @Header("Accept-Language") culture: Culture
    ): Response<String>
}
