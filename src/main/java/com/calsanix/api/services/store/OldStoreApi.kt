/*
 * Declares one Retrofit GET that fetches a single store by id from a caller-built query map,
 * marked with RetryWithExponentialDelay. JvmSuppressWildcards keeps the map's value type as plain
 * Any for Retrofit.
 */
package com.calsanix.api.services.store

import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay
import com.calsanix.api.services.store.dto.OldStoreDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface OldStoreApi {
    //region Store
    @GET(value = "store/v1.0/getbyid")
    @RetryWithExponentialDelay
    suspend fun getStore(
        @QueryMap parameters: Map<String, @JvmSuppressWildcards Any>
    ): Response<OldStoreDTO>
    //endregion
}
