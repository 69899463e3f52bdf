/*
 * Declares the token operations callers use: one login overload for an external provider token,
 * one for email and password with an optional basket, and token refresh. Each operation suspends
 * and yields an ApiResult wrapping GetTokenDTO.
 */
package com.calsanix.api.services.authentication

import com.calsanix.api.services.authentication.dto.ExternalAuthenticationProviderDTO
import com.calsanix.api.services.authentication.dto.GetTokenDTO
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture

interface IAuthenticationService {
    suspend fun login(
        externalId: String,
        email: String?,
        provider: ExternalAuthenticationProviderDTO,
        token: String,
        culture: Culture
    ): ApiResult<GetTokenDTO>
    suspend fun login(
        email: String?,
        password: String?,
        basketId: String?,
        culture: Culture
    ): ApiResult<GetTokenDTO>

    /**
     * AuthenticationService throws ApiException when refresh fails instead of returning an error
     * result.
     */
    suspend fun refresh(token: String, culture: Culture): ApiResult<GetTokenDTO>
}
