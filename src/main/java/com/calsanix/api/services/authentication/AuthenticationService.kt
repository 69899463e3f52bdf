/*
 * Obtains and refreshes authentication tokens by sending POST requests through a Retrofit
 * interface. Each public login overload checks one nullable argument to pick a private variant: a
 * null email selects the external request without email, and a null basket id selects the plain
 * credentials request. Each variant builds a parameter object with the culture first, runs the
 * call on the IO dispatcher and turns the Retrofit Response into an ApiResult through the response
 * helper. Refresh differs from the logins because an error result is thrown as ApiException
 * instead of being returned.
 */
package com.calsanix.api.services.authentication

import com.calsanix.api.services.BaseService
import com.calsanix.api.services.authentication.dto.ExternalAuthenticationProviderDTO
import com.calsanix.api.services.authentication.dto.GetTokenDTO
import com.calsanix.api.services.authentication.requestParameters.GetTokenAndAddBasketToAccountExternalParameters
import com.calsanix.api.services.authentication.requestParameters.GetTokenExternalParameters
import com.calsanix.api.services.authentication.requestParameters.GetTokenExternalWithEmailParameters
import com.calsanix.api.services.authentication.requestParameters.GetTokenParameters
import com.calsanix.api.services.authentication.requestParameters.RefreshTokenParameters
import com.calsanix.api.services.helpers.ApiException
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.response

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Receives the AuthenticationApi by injection and inherits withContextHandlingErrors from
 * BaseService, which every login variant runs inside.
 */
internal class AuthenticationService @Inject constructor(private val api: AuthenticationApi)
    : BaseService(), IAuthenticationService {

    override suspend fun login(
        externalId: String,
        email: String?,
        provider: ExternalAuthenticationProviderDTO,
        token: String,
        culture: Culture
    ) =
        if (email == null)
            /**
             * A null email selects the request without email; otherwise the email is forwarded,
             * and both requests post to the same endpoint.
             */
            loginExternal(externalId, provider, token, culture)
        else
            loginExternalWithEmail(externalId, email, provider, token, culture)

    private suspend fun login(
        email: String?,
        password: String?,
        culture: Culture
    ) =
        withContextHandlingErrors(Dispatchers.IO) {
            val parameters = GetTokenParameters(culture, email, password)
            // Email and password may be null and are passed through as given, with no checks in
            // this method.
            api.getToken(parameters).response()
        }

    override suspend fun login(
        email: String?,
        password: String?,
        basketId: String?,
        culture: Culture
    ) =
        if(basketId == null)
            /**
             * Without a basket id the plain gettoken request is sent; with one, the basket id goes
             * to the gettokenandaddordertoaccount endpoint instead.
             */
            login(email, password, culture)
        else
            loginAndAddBasketToAccount(email, password, basketId, culture)

    private suspend fun loginAndAddBasketToAccount(
        email: String?,
        password: String?,
        basketId: String,
        culture: Culture
    ) =
        withContextHandlingErrors(Dispatchers.IO) {
            val parameters =
                GetTokenAndAddBasketToAccountExternalParameters(culture, email, password, basketId)
            api.getTokenAndAddBasketToAccount(parameters).response()
        }

    private suspend fun loginExternal(
        externalId: String,
        provider: ExternalAuthenticationProviderDTO,
        token: String,
        culture: Culture
    ) =
        withContextHandlingErrors(Dispatchers.IO) {
            val parameters = GetTokenExternalParameters(culture, externalId, provider, token)
            // Both external logins pass true to response, while the two credential logins use the
            // helper's default argument.
            api.getTokenExternal(parameters).response(true)
        }

    private suspend fun loginExternalWithEmail(
        externalId: String,
        email: String,
        provider: ExternalAuthenticationProviderDTO,
        token: String,
        culture: Culture
    ) =
        withContextHandlingErrors(Dispatchers.IO) {
            val parameters = GetTokenExternalWithEmailParameters(
                culture, externalId, email, provider, token
            )
            api.getTokenExternalWithEmail(parameters).response(true)
        }

    override suspend fun refresh(token: String, culture: Culture): ApiResult<GetTokenDTO> =
        withContext(Dispatchers.IO) {
            val parameters = RefreshTokenParameters(culture, token)
            val result = api.refreshToken(parameters).response(true)
            // Rethrows the error with its network status and message, so this method never returns
            // an ApiResult.Error and callers must catch ApiException.
            if (result is ApiResult.Error)
                throw ApiException(result.networkStatus, result.errorMessage)
            result
        }

    /**
     * Each method posts its parameter object as the request body and returns the raw Response,
     * which the response helper then unwraps.
     */
    interface AuthenticationApi {
        @POST("authenticate/v1.0/gettoken")
        suspend fun getToken(@Body parameters: GetTokenParameters)
                : Response<GetTokenDTO>

        @POST("authenticate/v1.0/gettokenandaddordertoaccount")
        suspend fun getTokenAndAddBasketToAccount(
            @Body parameters: GetTokenAndAddBasketToAccountExternalParameters
        ): Response<GetTokenDTO>

        @POST("authenticate/v1.0/gettokenforexternalsource")
        suspend fun getTokenExternal(
            @Body parameters: GetTokenExternalParameters
        ): Response<GetTokenDTO>

        /**
         * Uses the same path as getTokenExternal; only the body type differs, and its parameters
         * also carry the email.
         */
        @POST("authenticate/v1.0/gettokenforexternalsource")
        suspend fun getTokenExternalWithEmail(
            @Body parameters: GetTokenExternalWithEmailParameters
        ): Response<GetTokenDTO>


        @POST("authenticate/v1.0/refreshtoken")
        suspend fun refreshToken(@Body parameters: RefreshTokenParameters)
                : Response<GetTokenDTO>
    }
}
