/*
 * Public contract for the signed-in user. It exposes state and the latest event and newsletter
 * sign-up as read-only StateFlows, and offers suspend calls to check existence, create, log in,
 * refresh, update, log out and delete. The create and login overloads match IUserCreateHelper and
 * IUserLoginHelper but give the optional arguments null defaults and omit the state parameters, so
 * an implementation supplies its own flows and set methods to those helpers. Most updates report
 * success only as a Boolean.
 */
package com.calsanix.domain.managers.user

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.user.request.ExternalAuthenticationProvider
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.model.user.AccountInfo
import com.calsanix.domain.model.user.Address
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.model.user.PartialContactInformation
import com.calsanix.domain.model.user.PhoneNumber
import com.calsanix.domain.model.user.User
import java.util.UUID
import kotlinx.coroutines.flow.StateFlow
import org.threeten.bp.LocalDate

interface IUserManager {
    val state: StateFlow<UserState>
    /**
     * Holds the latest UserEvent or null; read-only here, while the helpers receive it as a
     * MutableStateFlow.
     */
    val events: StateFlow<UserEvent?>
    /**
     * Nullable AccountInfo from a newsletter sign-up; the create helpers get write access to it.
     */
    val newsletterSignupEvent: StateFlow<AccountInfo?>
    /**
     * Each instance fills the private id with a fresh random UUID string when it is constructed.
     */
    sealed class UserEvent(private val id: String = UUID.randomUUID().toString()) {
        // Its navOptions, initialAuth and trackingOptions match the arguments of
        // IUserManagerSetMethods.set and setUserAccount.
        data class Login(
            val user: User,
            val marketChanged: Boolean,
            val navOptions: INavigationOptions?,
            val initialAuth: Boolean,
            val trackingOptions: TrackingOptions?
        ) : UserEvent()
        data object NewUserCreated: UserEvent()
        data object Logout: UserEvent()
        data class UpdateAccountInfo(val user: User): UserEvent()
    }

    /**
     * Wraps a Boolean in ManagerResult, so a failed lookup is told apart from a false answer.
     */
    suspend fun existence(email: String): ManagerResult<Boolean>
    suspend fun externalIdExist(externalId: String): ManagerResult<Boolean>
    /**
     * Password sign-up; the last four arguments default to null, so a plain call passes no basket,
     * navigation or tracking options.
     */
    suspend fun createUser(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        newsletter: Boolean,
        birthdate: LocalDate,
        market: Market,
        consentText: String,
        basketId: String? = null,
        navOptions: INavigationOptions? = null,
        welcomeLoginOptionsType: WelcomeLoginOptionsType? = null,
        trackingOptions: TrackingOptions? = null
    ): ManagerResult<User>

    /**
     * External sign-up with no defaults; it returns Unit, so callers must get the User some other
     * way.
     */
    suspend fun createUser(
        email: String,
        firstname: String,
        lastname: String,
        birthdate: LocalDate,
        market: Market,
        receiveNewsletter: Boolean,
        consentText: String,
        externalId: String,
        externalSource: ExternalAuthenticationProvider,
        token: String
    ): ManagerResult<Unit>

    /**
     * Provider login; email may be null, and navigation, welcome and tracking options default to
     * null.
     */
    suspend fun login(
        userId: String,
        email: String?,
        provider: ExternalAuthenticationProvider,
        token: String,
        navOptions: INavigationOptions? = null,
        welcomeLoginOptionsType: WelcomeLoginOptionsType? = null,
        trackingOptions: TrackingOptions? = null
    ): ManagerResult<User>

    suspend fun login(
        email: String,
        password: String,
        basketId: String? = null,
        navOptions: INavigationOptions? = null,
        welcomeLoginOptionsType: WelcomeLoginOptionsType? = null,
        trackingOptions: TrackingOptions? = null
    ): ManagerResult<User>

    /**
     * The optional callback receives the refresh's ManagerResult; leave it null to ignore the
     * outcome.
     */
    suspend fun refreshStoredUser(onRefreshStoredUser: ((ManagerResult<Unit>) -> Unit)? = null)
    suspend fun logout()
    /**
     * Returns only a Boolean, with no error detail.
     */
    suspend fun deleteAccount(): Boolean
    suspend fun requestPasswordReset(email: String): ManagerResult<Unit>
    /**
     * These update overloads are picked by argument type; the address-and-phone one changes both
     * in one call.
     */
    suspend fun update(phoneNumber: PhoneNumber): Boolean
    suspend fun update(address: Address): Boolean
    /**
     * Birthday is nullable, so contact details can change without one.
     */
    suspend fun update(contact: PartialContactInformation, birthday: LocalDate?): Boolean
    suspend fun update(address: Address, phoneNumber: PhoneNumber): Boolean
    suspend fun changePassword(oldPassword: String, newPassword: String): Boolean
    /**
     * Returns nothing; any result shows up only through state or events.
     */
    suspend fun createUserAsAnonymous(market: Market)

    /**
     * Screen class and title carried through login and creation into the Login event.
     */
    data class TrackingOptions(
        val screenClass: ScreenClass,
        val screenTitle: String
    )
}
