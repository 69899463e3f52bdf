/*
 * Declares factories that turn a service interface Class into a client of type T, each with a
 * 60-second default timeout, plus a Unit flow for callers to collect.
 */
package com.calsanix.api.services.helpers

import com.calsanix.api.model.constants.ApiConstants
import kotlinx.coroutines.flow.Flow

interface INetworkManager {
    val onUnauthorized: Flow<Unit>

    fun <T> createService(
        serviceType: Class<T>,
        baseUrl: String = ApiConstants.Api.baseApiUrl,
        timeoutInSeconds: Int = 60
    ): T

    fun <T> createAuthService(
        serviceType: Class<T>,
        baseUrl: String = ApiConstants.Api.baseApiUrl,
        timeoutInSeconds: Int = 60
    ): T

    /**
     * The default adds "/v4/api" to the base URL, so a caller's own baseUrl must carry that path
     * itself.
     */
    fun <T> createApiV4Service(
        serviceType: Class<T>,
        baseUrl: String = ApiConstants.Api.baseApiUrl + "/v4/api",
        timeoutInSeconds: Int = 60
    ): T

    /**
     * There is no baseUrl parameter, so the implementation chooses the address.
     */
    fun <T> createRelewiseService(
        serviceType: Class<T>,
        timeoutInSeconds: Int = 60
    ): T
}
