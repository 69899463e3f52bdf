/*
 * Retrofit contract that fetches version info from content-hub/app/v1.0/version, sending the
 * culture as a query parameter. It returns the raw Response so callers can check the HTTP outcome
 * before using the ForceUpdateDTO body.
 */
package com.calsanix.api.services.forceUpdate

import com.calsanix.api.services.forceUpdate.dto.ForceUpdateDTO
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ForceUpdateApi {
    @GET("content-hub/app/v1.0/version")
    @RetryWithExponentialDelay
    suspend fun getForceUpdateInfo(
        @Query("culture") culture: Culture
    ): Response<ForceUpdateDTO>
}
