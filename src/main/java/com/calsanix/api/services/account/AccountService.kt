/*
 * Carries out account operations for the API layer: fetching the profile, changing or resetting
 * the password, creating a regular, basket-based or external account, deleting the account,
 * checking whether an email or external id exists, and updating profile fields. Each method builds
 * a parameter object from its arguments, calls the injected AccountApi and turns the reply into an
 * ApiResult with response(). Every call runs inside the BaseService withContextHandlingErrors
 * wrapper on Dispatchers.IO, so network work leaves the caller's dispatcher. The only state the
 * methods share is the api instance, and no call order is required.
 */
package com.calsanix.api.services.account

import com.calsanix.api.services.BaseService
import com.calsanix.api.services.account.dto.AccountDTO
import com.calsanix.api.services.account.dto.ExistsDTO
import com.calsanix.api.services.account.requestParameters.ChangePasswordParameters
import com.calsanix.api.services.account.requestParameters.EmailParameters
import com.calsanix.api.services.account.requestParameters.ExternalIdExistParameters
import com.calsanix.api.services.account.requestParameters.UpdateInformationParameters
import com.calsanix.api.services.account.requestParameters.UserCreationRequest
import com.calsanix.api.services.authentication.dto.ExternalAuthenticationProviderDTO
import com.calsanix.api.services.authentication.dto.UserCreationDTO
import com.calsanix.api.services.authentication.requestParameters.ExternalUserCreationParameters
import com.calsanix.api.services.authentication.requestParameters.UserCreationFromBasketParameters
import com.calsanix.api.services.authentication.requestParameters.UserCreationParameters
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.CulturedParameters
import com.calsanix.api.services.helpers.response

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

import org.threeten.bp.LocalDate

class AccountService @Inject constructor(private val api: AccountApi) : BaseService(), IAccountService {


    /**
     * Builds the request from the culture's query map alone and returns the decoded AccountDTO
     * result unchanged.
     */
    override suspend fun accountInfo(accountId: String, culture: Culture): ApiResult<AccountDTO> {
        return withContextHandlingErrors(Dispatchers.IO) {
            api.getUser(CulturedParameters(culture).queryMap).response()
        }
    }

    override suspend fun changePassword(currentPassword: String, newPassword: String, culture: Culture): ApiResult<Unit> {
        return withContextHandlingErrors(Dispatchers.IO) {
            val response = api.changePassword(ChangePasswordParameters(culture, currentPassword, newPassword)).response()
            // An Error is passed through untouched; any other result has its body dropped and
            // becomes Success(Unit), so callers learn only whether the change went through.
            if (response is ApiResult.Error) {
                response
            } else {
                ApiResult.Success(Unit)
            }
        }
    }


    override suspend fun createExternalUser(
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
        acceptedTermsAndConditionsVersion: String
    ): ApiResult<UserCreationDTO> {
        // Packs the identity, birthdate, terms version and provider token into one
        // ExternalUserCreationParameters, in that constructor's positional order.
        return withContextHandlingErrors(Dispatchers.IO) {
            val info = ExternalUserCreationParameters(
                culture,
                email,
                firstname,
                lastname,
                birthdate,
                acceptedTermsAndConditionsVersion,
                externalId,
                externalSource,
                token
            )
            // Unlike the Unit-returning methods, the UserCreationDTO result, whether Success or
            // Error, is handed back as it is.
            val response = api.createExternalAccount(info).response()
            response
        }

    }

    override suspend fun createUser(
        request: UserCreationRequest,
        acceptedTermsAndConditionsVersion: String,
        culture: Culture
    ): ApiResult<UserCreationDTO> {
        return withContextHandlingErrors(Dispatchers.IO) {
            // The presence of basketId picks the endpoint. For example, a request with basketId
            // "b1" goes to createAccountFromBasket with the password, "b1", the birthdate and the
            // culture argument. A request with a null basketId goes to createAccount, which takes
            // its culture from request.culture instead.
            val response =
                if (request.basketId != null) {
                    // let hands the checked basketId to the constructor as it, so the basket id is
                    // passed as a non-null value.
                    val info = request.basketId.let {
                        UserCreationFromBasketParameters(
                            culture,
                            request.password,
                            it,
                            request.birthdate,
                            acceptedTermsAndConditionsVersion
                        )
                    }
                    api.createAccountFromBasket(info).response()
                } else {
                    // The whole request object is forwarded, so the fields sent on this path are
                    // chosen by UserCreationParameters.
                    val info = UserCreationParameters(
                        request.culture,
                        request,
                        acceptedTermsAndConditionsVersion
                    )
                    api.createAccount(info).response()
                }
            response
        }
    }

    override suspend fun deleteAccount(culture: Culture): ApiResult<Unit> {
        return withContextHandlingErrors(Dispatchers.IO) {
            val response = api.deleteAccount(CulturedParameters(culture).queryMap).response()
            // Same reduction as changePassword: an Error is kept and any other outcome becomes
            // Success(Unit).
            if (response is ApiResult.Error) {
                response
            } else {
                ApiResult.Success(Unit)
            }
        }

    }


    override suspend fun existence(email: String, culture: Culture): ApiResult<Boolean> {
        return withContextHandlingErrors(Dispatchers.IO) {
            val response = api.emailExists(EmailParameters(culture, email).queryMap).response()
            if (response is ApiResult.Error) {
                response
            } else {
                // The cast assumes any non-Error result is a Success carrying an ExistsDTO. If
                // response() returned another ApiResult subtype, Kotlin would throw
                // ClassCastException here. The caller receives only the exists flag.
                ApiResult.Success((response as ApiResult.Success<ExistsDTO>).data.exists)
            }
        }
    }

    override suspend fun externalIdExist(externalId: String, culture: Culture): ApiResult<Boolean> {
        return withContextHandlingErrors(Dispatchers.IO) {
            // Mirrors existence, but sends the external id through ExternalIdExistParameters as a
            // query map.
            val response = api.externalIdExists(ExternalIdExistParameters(culture, externalId).queryMap).response()
            if (response is ApiResult.Error) {
                response
            } else {
                ApiResult.Success((response as ApiResult.Success<ExistsDTO>).data.exists)
            }
        }
    }

    override suspend fun requestPasswordReset(
        email: String,
        culture: Culture
    ): ApiResult<Unit> {
        return withContextHandlingErrors(Dispatchers.IO) {
            // EmailParameters is passed as an object here, whereas existence sends its query map.
            val response = api.requestPasswordReset(EmailParameters(culture, email)).response()
            if (response is ApiResult.Error) {
                response
            } else {
                ApiResult.Success(Unit)
            }
        }
    }

    /**
     * Every profile field is nullable and is forwarded as it is. How a null field is treated by
     * the server is decided by UpdateInformationParameters and the API.
     */
    override suspend fun update(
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
        culture: Culture
    ): ApiResult<Unit> {
        return withContextHandlingErrors(Dispatchers.IO) {
            // The arguments are positional, so their order here must match the
            // UpdateInformationParameters constructor. Swapping two String fields would still
            // compile but would send the values under the wrong fields.
            val response = api.update(
                UpdateInformationParameters(
                    culture,
                    email,
                    phone,
                    title,
                    firstName,
                    lastName,
                    street,
                    postalCode,
                    city,
                    countryCode,
                    birthday,
                    favoriteStoreId
                )
            ).response()
            // Only success or failure is reported; the updated data is not read back.
            if (response is ApiResult.Error) {
                response
            } else {
                ApiResult.Success(Unit)
            }
        }
    }


}
