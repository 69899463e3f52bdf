/*
 * Declares the Retrofit endpoints for account lookup, creation, details, update, deletion and
 * password handling. Each is a suspend function returning a raw Retrofit Response, so callers must
 * check the status code and body themselves. GET and DELETE calls pass their arguments as a query
 * map that defaults to empty, while POST calls send a request object as the body.
 */
package com.calsanix.api.services.account

import com.calsanix.api.services.account.dto.AccountDTO
import com.calsanix.api.services.account.dto.ExistsDTO
import com.calsanix.api.services.account.requestParameters.ChangePasswordParameters
import com.calsanix.api.services.account.requestParameters.EmailParameters
import com.calsanix.api.services.account.requestParameters.UpdateInformationParameters
import com.calsanix.api.services.authentication.dto.UserCreationDTO
import com.calsanix.api.services.authentication.requestParameters.ExternalUserCreationParameters
import com.calsanix.api.services.authentication.requestParameters.UserCreationFromBasketParameters
import com.calsanix.api.services.authentication.requestParameters.UserCreationParameters
import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface AccountApi {
    /**
     * Every endpoint but the three account creations carries RetryWithExponentialDelay, so update
     * and delete calls may be sent more than once; a repeated creation could make a second account.
     */
    @RetryWithExponentialDelay
    @GET("account/v2.0/exists")
    suspend fun emailExists(@QueryMap params: Map<String, @JvmSuppressWildcards Any?> = mapOf()): Response<ExistsDTO>

    /**
     * Same Exists reply as the email check, but keyed by an external id; the query keys come
     * entirely from the caller's map.
     */
    @RetryWithExponentialDelay
    @GET("account/v2.0/ExistsFromExternalId")
    suspend fun externalIdExists(@QueryMap params: Map<String, @JvmSuppressWildcards Any?> = mapOf()): Response<ExistsDTO>

    /**
     * The creation calls return UserCreationDTO and differ only in their body type: plain
     * parameters, a basket, or an external source.
     */
    @POST("account/v2.0/create")
    suspend fun createAccount(@Body params: UserCreationParameters): Response<UserCreationDTO>

    @POST("account/v2.0/createfrombasket")
    suspend fun createAccountFromBasket(@Body params: UserCreationFromBasketParameters): Response<UserCreationDTO>

    @POST("account/v2.0/createforexternalsource")
    suspend fun createExternalAccount(@Body params: ExternalUserCreationParameters): Response<UserCreationDTO>

    /**
     * Reads account details into AccountDTO; with the default empty map the request goes out with
     * no query string.
     */
    @RetryWithExponentialDelay
    @GET("account/v2.0/accountinfo")
    suspend fun getUser(@QueryMap params: Map<String, @JvmSuppressWildcards Any?> = mapOf()): Response<AccountDTO>

    @RetryWithExponentialDelay
    @POST("account/v2.0/update")
    suspend fun update(@Body params: UpdateInformationParameters): Response<Unit>

    /**
     * Uses DELETE with query parameters and no body; the reply body is Unit, so only the status
     * matters.
     */
    @RetryWithExponentialDelay
    @DELETE("account/v2.0/delete")
    suspend fun deleteAccount(@QueryMap params: Map<String, @JvmSuppressWildcards Any?> = mapOf()): Response<Unit>

    @RetryWithExponentialDelay
    @POST("account/v2.0/requestresetpassword")
    suspend fun requestPasswordReset(@Body params: EmailParameters): Response<Unit>

    @RetryWithExponentialDelay
    @POST("account/v2.0/changepassword")
    suspend fun changePassword(@Body params: ChangePasswordParameters): Response<Unit>
}
