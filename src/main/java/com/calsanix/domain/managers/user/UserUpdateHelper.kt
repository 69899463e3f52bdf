/*
 * Sends account changes to the remote account service and mirrors them into a shared user state
 * only once the call succeeds. Each public overload first checks that the current state holds a
 * user with account info. It then passes just the fields it changes to one private update call,
 * which formats the phone, converts the country code and attaches a culture built from the market
 * setting. On success it copies the new values into the user held by the given MutableStateFlow.
 * The overloads return true or false and do not expose the error.
 */
package com.calsanix.domain.managers.user

import com.calsanix.api.services.account.IAccountService
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.user.Address
import com.calsanix.domain.model.user.CountryCode
import com.calsanix.domain.model.user.PartialContactInformation
import com.calsanix.domain.model.user.PhoneNumber
import com.calsanix.domain.model.user.PhoneNumberFormatter
import com.calsanix.domain.model.user.Store
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.threeten.bp.LocalDate

internal class UserUpdateHelper @Inject constructor(
    private val settings: ISettings,
    private val accountService: IAccountService,
    private val phoneNumberFormatter: PhoneNumberFormatter
) : IUserUpdateHelper {

    /**
     * Every parameter defaults to null, so each overload names only the fields it wants to send,
     * and the rest go to the service as null.
     */
    private suspend fun update(
        email: String? = null,
        phone: PhoneNumber? = null,
        title: String? = null,
        firstName: String? = null,
        lastName: String? = null,
        street: String? = null,
        postalCode: String? = null,
        city: String? = null,
        countryCode: CountryCode? = null,
        birthday: LocalDate? = null,
        favoriteStoreId: String? = null
    ): ApiResult<Unit> {
        // The culture is rebuilt from settings.market on every call, so a market change takes
        // effect on the next update without recreating this helper.
        val result = accountService.update(
            email = email,
            phone = phone?.formatted(phoneNumberFormatter),
            title = title,
            firstName = firstName,
            lastName = lastName,
            street = street,
            postalCode = postalCode,
            city = city,
            countryCode = countryCode?.rawValue,
            birthday = birthday,
            favoriteStoreId = favoriteStoreId,
            culture = Culture(settings.market)
        )
        // Callers only need to know whether the call succeeded, so any success payload is replaced
        // by Unit and an Error is returned as is.
        return when (result) {
            is ApiResult.Error -> result
            is ApiResult.Success -> ApiResult.Success(Unit)
        }
    }

    override suspend fun update(
        state: MutableStateFlow<UserState>,
        address: Address,
        phoneNumber: PhoneNumber?
    ): Boolean {
        // Without a user or account info, this returns false before any network call is made.
        if (state.value.user?.accountInfo == null) return false
        val result = update(
            phone = phoneNumber,
            firstName = address.firstName,
            lastName = address.lastName,
            street = address.street,
            postalCode = address.postalCode,
            city = address.city,
            countryCode = address.country
        )
        return when (result) {
            is ApiResult.Error -> false
            is ApiResult.Success -> {
                // MutableStateFlow.update retries the lambda if another writer changes the state
                // at the same time, so the lambda only copies values. If the user is null, edit is
                // not called and the user stays null.
                state.update { userState ->
                    userState.copy(
                        user = userState.user?.edit {
                            // The phone is always overwritten, so passing a null phoneNumber
                            // clears the locally stored phone.
                            copy(
                                phone = phoneNumber,
                                billing = address
                            )
                        }
                    )
                }
                true
            }
        }
    }

    override suspend fun update(
        state: MutableStateFlow<UserState>,
        address: Address
    ): Boolean {
        // The names sent here come from accountInfo rather than from the address, so only street,
        // postal code, city and country come from the address argument.
        val accountInfo = state.value.user?.accountInfo ?: return false
        val result = update(
            firstName = accountInfo.firstName,
            lastName = accountInfo.lastName,
            street = address.street,
            postalCode = address.postalCode,
            city = address.city,
            countryCode = address.country
        )
        return when (result) {
            is ApiResult.Error -> false
            is ApiResult.Success -> {
                state.update { userState ->
                    userState.copy(
                        user = userState.user?.edit {
                            // The whole address, including its own name fields, becomes the local
                            // billing address.
                            copy(billing = address)
                        }
                    )
                }
                true
            }
        }
    }

    override suspend fun update(
        state: MutableStateFlow<UserState>,
        contact: PartialContactInformation,
        birthday: LocalDate?
    ): Boolean {
        if (state.value.user?.accountInfo == null) return false
        val result = update(
            email = contact.email,
            phone = contact.phone,
            firstName = contact.firstName,
            lastName = contact.lastName,
            birthday = birthday
        )
        return when (result) {
            is ApiResult.Error -> false
            is ApiResult.Success -> {
                state.update { userState ->
                    userState.copy(
                        user = userState.user?.edit {
                            // Email and phone are copied as given, so null values in the contact
                            // also clear these fields locally.
                            val updatedUser = copy(
                                firstName = contact.firstName,
                                lastName = contact.lastName,
                                email = contact.email,
                                phone = contact.phone
                            )
                            // A null birthday keeps the stored one. For example, a stored birthday
                            // with birthday = null stays unchanged, while a non-null date replaces
                            // it.
                            if (birthday != null)
                                updatedUser.copy(birthday = birthday)
                            else
                                updatedUser
                        }
                    )
                }
                true
            }
        }
    }

    override suspend fun update(
        state: MutableStateFlow<UserState>,
        phoneNumber: PhoneNumber?
    ): Boolean {
        if (state.value.user?.accountInfo == null) return false

        // Only the phone is sent. On success a null phoneNumber also clears the local phone.
        return when (update(phone = phoneNumber)) {
            is ApiResult.Error -> false
            is ApiResult.Success -> {
                state.update { userState ->
                    userState.copy(
                        user = userState.user?.edit {
                            copy(phone = phoneNumber)
                        },
                    )
                }
                true
            }
        }
    }

    override suspend fun update(
        state: MutableStateFlow<UserState>,
        favoriteStore: Store
    ): Boolean {
        if (state.value.user?.accountInfo == null) return false
        // Only the store id goes to the service, while the local user keeps the whole Store
        // object.
        return when (update(favoriteStoreId = favoriteStore.id)) {
            is ApiResult.Error -> false
            is ApiResult.Success -> {
                state.update { userState ->
                    userState.copy(
                        user = userState.user?.edit { copy(favoriteStore = favoriteStore) }
                    )
                }
                true
            }
        }
    }
}
