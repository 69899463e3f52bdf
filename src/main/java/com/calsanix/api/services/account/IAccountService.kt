/*
 * Describes the account operations available to callers. Each one suspends and returns an
 * ApiResult, so failures come back as values rather than exceptions, and each takes a Culture. The
 * methods line up with the account endpoints but take typed arguments instead of query maps and
 * request bodies.
 */
package com.calsanix.api.services.account

import com.calsanix.api.services.account.dto.AccountDTO
import com.calsanix.api.services.account.requestParameters.UserCreationRequest
import com.calsanix.api.services.authentication.dto.ExternalAuthenticationProviderDTO
import com.calsanix.api.services.authentication.dto.UserCreationDTO
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import org.threeten.bp.LocalDate

interface IAccountService {
    /**
     * Answers with a plain Boolean instead of an ExistsDTO.
     */
    suspend fun existence(email: String, culture: Culture): ApiResult<Boolean>
    suspend fun externalIdExist(externalId: String, culture: Culture): ApiResult<Boolean>
    /**
     * The accepted terms version is passed separately from the request object.
     */
    suspend fun createUser(request: UserCreationRequest, acceptedTermsAndConditionsVersion: String, culture: Culture): ApiResult<UserCreationDTO>
    suspend fun accountInfo(accountId: String, culture: Culture): ApiResult<AccountDTO>
    /**
     * Every field except culture is optional; a null field is left unchanged.
     */
    suspend fun update(
        email: String?,
        phone: String?,
        title: String?,
        firstName: String?,
        lastName: String?,
        street: String?,
        postalCode: String?,
        city: String?,
        countryCode: String?,
        birthday: LocalDate?,
        favoriteStoreId: String?,
        culture: Culture,
    ): ApiResult<Unit>
    suspend fun deleteAccount(culture: Culture): ApiResult<Unit>
    suspend fun requestPasswordReset(email: String, culture: Culture): ApiResult<Unit>
    suspend fun changePassword(currentPassword: String, newPassword: String, culture: Culture): ApiResult<Unit>
    /**
     * Takes a token and an external source along with the profile data; birthdate is the only
     * nullable argument.
     */
    suspend fun createExternalUser(
        email: String,
        firstname: String,
        lastname: String,
        birthdate: LocalDate?,
        culture: Culture,
        receiveNewsletter: Boolean,
        consentText: String,
        externalId: String,
        externalSource: ExternalAuthenticationProviderDTO,
        token: String,
        acceptedTermsAndConditionsVersion: String,
    ): ApiResult<UserCreationDTO>
}
