/*
 * Keeps the signed-in user and market in a shared state flow and turns account actions into user
 * events for observers. Create, login and refresh work is handed to helper objects, which get the
 * mutable state, the event flows and a setMethods callback that leads back into set and
 * setUserAccount. Each successful update re-reads the user from state and emits an account-info
 * event. Two listeners start at construction: one logs out on unauthorized network responses, the
 * other reloads the favorite store when the store manager reports a change.
 */
package com.calsanix.domain.managers.user

import com.calsanix.api.services.account.IAccountService
import com.calsanix.api.services.disclaimer.IDisclaimerService
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.INetworkManager
import com.calsanix.core.extensions.forceUnwrap
import com.calsanix.core.log.CriticalLog
import com.calsanix.core.log.Logger
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.extensions.onFailure
import com.calsanix.domain.extensions.onSuccess
import com.calsanix.domain.extensions.toManagerResult
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.appSettings.IAppSettingsManager
import com.calsanix.domain.managers.disclaimer.IDisclaimerManager
import com.calsanix.domain.managers.market.IMarketManager
import com.calsanix.domain.managers.store.IStoreManager
import com.calsanix.domain.managers.user.request.ExternalAuthenticationProvider
import com.calsanix.domain.managers.user.IUserManager.UserEvent
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.user.AccountInfo
import com.calsanix.domain.model.user.Address
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.model.user.PartialContactInformation
import com.calsanix.domain.model.user.PhoneNumber
import com.calsanix.domain.model.user.Store
import com.calsanix.domain.model.user.User

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

import org.threeten.bp.LocalDate

@Singleton
class UserManager @Inject constructor(
    private val settings: ISettings,
    private val appSettingsService: IAppSettingsManager,
    private val accountService: IAccountService,
    internal val storeManager: IStoreManager,
    private val disclaimerService: IDisclaimerService,
    private val disclaimerManager: IDisclaimerManager,
    private val phoneNumberUtil: PhoneNumberUtil,
    private val marketManager: IMarketManager,
    private val networkManager: INetworkManager,
    private val userUpdateHelper: IUserUpdateHelper,
    private val userRefreshHelper: IUserRefreshHelper,
    private val userCreateHelper: IUserCreateHelper,
    private val userLoginHelper: IUserLoginHelper
) : IUserManager {
    /**
     * Starts with no user and no initial market. Helpers receive this flow directly, so they can
     * write to it outside set.
     */
    private var _state: MutableStateFlow<UserState> = MutableStateFlow(
        UserState(
            user = null,
            initialMarket = null
        )
    )

    /**
     * Lazily wraps _state. The public state getter reads through it, so the wrapper is built on
     * the first read of state.
     */
    private val stateDelegate: Lazy<MutableStateFlow<UserState>> = lazy { _state.forceUnwrap() }

    /**
     * Being a StateFlow, this keeps only the latest event, and a value equal to the current one is
     * not delivered again to collectors.
     */
    internal val _events = MutableStateFlow<UserEvent?>(null)
    override val events: StateFlow<UserEvent?> get() = _events

    /**
     * Passed to the create helpers, which may publish the account info of a newsletter signup
     * here.
     */
    private val _newsletterSignupEvent = MutableStateFlow<AccountInfo?>(null)
    override val newsletterSignupEvent: StateFlow<AccountInfo?> get() = _newsletterSignupEvent

    /**
     * Runs both listeners, the event emissions from set and refreshStoredUser off the main thread.
     * It uses a plain Job, so an uncaught exception in any launched coroutine cancels the whole
     * scope, including the listeners.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    override val state: StateFlow<UserState> get() = stateDelegate.value

    /**
     * Listeners start as soon as the singleton is constructed, before any login or state read.
     */
    init {
        setupLogoutListener()
        setupFavoriteStoreListener()
    }

    /**
     * Hands the whole signup to the create helper. That helper gets its own setMethods object to
     * store the new account and the raw event flows to emit login and newsletter events.
     */
    override suspend fun createUser(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        newsletter: Boolean,
        birthdate: LocalDate,
        market: Market,
        consentText: String,
        basketId: String?,
        navOptions: INavigationOptions?,
        welcomeLoginOptionsType: WelcomeLoginOptionsType?,
        trackingOptions: IUserManager.TrackingOptions?
    ) = userCreateHelper.createUser(
        email = email,
        password = password,
        firstName = firstName,
        lastName = lastName,
        newsletter = newsletter,
        birthdate = birthdate,
        market = market,
        consentText = consentText,
        basketId = basketId,
        navOptions = navOptions,
        welcomeLoginOptionsType = welcomeLoginOptionsType,
        trackingOptions = trackingOptions,
        setMethods = setMethods(),
        events = _events,
        newsletterSignupEvent = _newsletterSignupEvent
    )

    /**
     * Login through an external provider. The helper receives the state so it can compare against
     * the current user before calling set.
     */
    override suspend fun login(
        userId: String,
        email: String?,
        provider: ExternalAuthenticationProvider,
        token: String,
        navOptions: INavigationOptions?,
        welcomeLoginOptionsType: WelcomeLoginOptionsType?,
        trackingOptions: IUserManager.TrackingOptions?
    ) = userLoginHelper.login(
        state = _state,
        setMethods = setMethods(),
        userId = userId,
        email = email,
        provider = provider,
        token = token,
        navOptions = navOptions,
        welcomeLoginOptionsType = welcomeLoginOptionsType,
        trackingOptions = trackingOptions
    )

    /**
     * The event carries the user as read from state after the helper returns, so changes the
     * helper wrote into _state are included. A true result with no user in state emits nothing.
     */
    override suspend fun update(address: Address, phoneNumber: PhoneNumber): Boolean {
        val result = userUpdateHelper.update(
            state = _state,
            address = address,
            phoneNumber = phoneNumber
        )

        if (result) {
            state.value.user?.let {
                _events.emit(UserEvent.UpdateAccountInfo(it))
            }
        }

        return result
    }

    /**
     * External-provider signup. Unlike the password variant, it carries the provider's id, source
     * and token instead of a password, basket and navigation options.
     */
    override suspend fun createUser(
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
    ) = userCreateHelper.createUser(
        email = email,
        firstname = firstname,
        lastname = lastname,
        birthdate = birthdate,
        market = market,
        receiveNewsletter = receiveNewsletter,
        consentText = consentText,
        externalId = externalId,
        externalSource = externalSource,
        token = token,
        setMethods = setMethods(),
        events = _events,
        newsletterSignupEvent = _newsletterSignupEvent
    )

    /**
     * Password login, optionally tied to a basket id. The result type is whatever the login helper
     * returns.
     */
    override suspend fun login(
        email: String,
        password: String,
        basketId: String?,
        navOptions: INavigationOptions?,
        welcomeLoginOptionsType: WelcomeLoginOptionsType?,
        trackingOptions: IUserManager.TrackingOptions?
    ) = userLoginHelper.login(
        state = _state,
        setMethods = setMethods(),
        email = email,
        password = password,
        basketId = basketId,
        navOptions = navOptions,
        welcomeLoginOptionsType = welcomeLoginOptionsType,
        trackingOptions = trackingOptions
    )

    /**
     * Same pattern as the other updates: the helper decides success, then an UpdateAccountInfo
     * event is emitted only if state holds a user.
     */
    override suspend fun update(address: Address): Boolean {
        val result = userUpdateHelper.update(
            state = _state,
            address = address
        )

        if (result) {
            state.value.user?.let {
                _events.emit(UserEvent.UpdateAccountInfo(it))
            }
        }

        return result
    }

    /**
     * Birthday may be null; how the helper handles that is up to the helper.
     */
    override suspend fun update(
        contact: PartialContactInformation,
        birthday: LocalDate?
    ): Boolean {
        val result = userUpdateHelper.update(
            state = _state,
            contact = contact,
            birthday = birthday
        )

        if (result) {
            state.value.user?.let {
                _events.emit(UserEvent.UpdateAccountInfo(it))
            }
        }

        return result
    }

    /**
     * Phone-only variant of the update-then-emit pattern.
     */
    override suspend fun update(phoneNumber: PhoneNumber): Boolean {
        val result = userUpdateHelper.update(
            state = _state,
            phoneNumber = phoneNumber
        )

        if (result) {
            state.value.user?.let {
                _events.emit(UserEvent.UpdateAccountInfo(it))
            }
        }

        return result
    }

    /**
     * Not part of IUserManager. The favorite store listener calls it after store details are
     * fetched.
     */
    suspend fun update(favoriteStore: Store): Boolean {
        val result = userUpdateHelper.update(
            state = _state,
            favoriteStore = favoriteStore
        )

        if (result) {
            state.value.user?.let {
                _events.emit(UserEvent.UpdateAccountInfo(it))
            }
        }

        return result
    }

    /**
     * Chooses the navigation for a login event. For example, an Account user with marketChanged
     * true and type Onboarding gets FrontPageNavigationOptions. The same user with marketChanged
     * false, or any non-Account user, keeps the navOptions passed in, even when they are null.
     */
    internal fun buildLoginEvent(
        user: User,
        marketChanged: Boolean,
        navOptions: INavigationOptions?,
        welcomeLoginOptionsType: WelcomeLoginOptionsType?,
        initialAuth: Boolean,
        trackingOptions: IUserManager.TrackingOptions?
    ): UserEvent.Login {
        // The override applies only when navOptions is null or the type is one of the three
        // onboarding variants. Any other non-null navOptions survive a market change.
        val defaultedNavOptions =
            if (user is User.Account && marketChanged &&
                (
                    navOptions == null ||
                        welcomeLoginOptionsType == WelcomeLoginOptionsType.Onboarding ||
                        welcomeLoginOptionsType == WelcomeLoginOptionsType.FavoriteProductOnboarding ||
                        welcomeLoginOptionsType == WelcomeLoginOptionsType.FavoriteContentOnboarding
                    )
            ) {
                FrontPageNavigationOptions
            } else {
                navOptions
            }
        return UserEvent.Login(user, marketChanged, defaultedNavOptions, initialAuth, trackingOptions)
    }

    /**
     * Central state writer used by setUserAccount, logout and the helpers through setMethods. It
     * emits Logout for a null user, or a login event when something visible changed.
     */
    private fun set(
        user: User?,
        market: Market?,
        navOptions: INavigationOptions? = null,
        welcomeLoginOptionsType: WelcomeLoginOptionsType? = null,
        initialAuth: Boolean,
        trackingOptions: IUserManager.TrackingOptions?
    ) {
        // Both flags must be computed before _state.update because they compare against the old
        // state. For example, with a current user, initialMarket A and new market B, marketChanged
        // is true; on a first login the user is null, so it is false.
        val marketChanged =
            market != state.value.initialMarket && market != null && state.value.user != null
        // True for non-account to account, account to anything else (including null), and null to
        // any user. Replacing one Account with another Account counts as no change.
        val userTypeChanged = state.value.user !is User.Account && user is User.Account ||
            state.value.user is User.Account && user !is User.Account ||
            state.value.user == null && user != null
        // Writes the new user, the market and a true flag positionally into a copy of the state.
        _state.update {
            it.copy(user, market, true)
        }

        // Any set that is not an initial auth, including logout, resets the push request counter
        // to 0.
        if (!initialAuth) {
            settings.userPushRequestCount = 0
        }

        // Emission happens asynchronously, so set returns before observers see the event.
        scope.launch {
            if (user == null) {
                _events.emit(UserEvent.Logout)
            } else if (userTypeChanged || marketChanged || navOptions != null) {
                _events.emit(
                    buildLoginEvent(
                        user,
                        marketChanged,
                        navOptions,
                        welcomeLoginOptionsType,
                        initialAuth,
                        trackingOptions
                    )
                )
            }
        }
    }

    /**
     * Builds a new callback object on every call. It gives helpers access to the private set and
     * setUserAccount.
     */
    private fun setMethods(): IUserManagerSetMethods {
        // The accountToken and token parameters are not passed on. Only the remaining arguments
        // reach the private methods.
        return object : IUserManagerSetMethods {
            override fun set(
                accountToken: String?,
                user: User?,
                market: Market?,
                navOptions: INavigationOptions?,
                welcomeLoginOptionsType: WelcomeLoginOptionsType?,
                initialAuth: Boolean,
                trackingOptions: IUserManager.TrackingOptions?
            ) = this@UserManager.set(user, market, navOptions, welcomeLoginOptionsType, initialAuth, trackingOptions)

            override suspend fun setUserAccount(
                token: String,
                accountId: String,
                market: Market?,
                navOptions: INavigationOptions?,
                welcomeLoginOptionsType: WelcomeLoginOptionsType?,
                initialAuth: Boolean,
                trackingOptions: IUserManager.TrackingOptions?
            ): ManagerResult<User> = this@UserManager.setUserAccount(
                accountId,
                market,
                navOptions,
                welcomeLoginOptionsType,
                initialAuth,
                trackingOptions
            )
        }
    }

    /**
     * Loads account info for the current settings market. An API error is returned as-is and
     * leaves state untouched. On success, a User.Account is assembled, stored through set and
     * returned.
     */
    private suspend fun setUserAccount(
        accountId: String,
        market: Market?,
        navOptions: INavigationOptions?,
        welcomeLoginOptionsType: WelcomeLoginOptionsType?,
        initialAuth: Boolean,
        trackingOptions: IUserManager.TrackingOptions?
    ): ManagerResult<User> =
        when (val result = accountService.accountInfo(accountId, culture = Culture(settings.market))) {
            is ApiResult.Error -> result.toManagerResult()
            is ApiResult.Success -> {
                // A missing phone gives a null PhoneNumber rather than an error.
                val phoneNumber = result.data.phone?.let {
                    PhoneNumber(it, phoneNumberUtil)
                }
                // Address is built from the invoice block, which also supplies the first and last
                // names below.
                val invoiceAddress = Address(result.data.invoice)
                // If the store lookup fails, this stays null and the account is still stored. The
                // lookup runs before the account is built, so it delays set.
                var favoriteStore: Store? = null
                result.data.favoriteStoreId?.let {
                    storeManager.storeDetails(it).onSuccess { store ->
                        favoriteStore = store
                    }
                }

                val account = User.Account(
                    AccountInfo(
                        result.data.invoice.firstName,
                        result.data.invoice.lastName,
                        result.data.email,
                        phoneNumber,
                        accountId,
                        invoiceAddress,
                        result.data.dateOfBirth,
                        result.data.isExternal,
                        ExternalAuthenticationProvider(result.data.externalSource),
                        favoriteStore,
                        result.data.contentHubPreviewAllowed,
                        result.data.newsletterSignup
                    )
                )

                set(account, market, navOptions, welcomeLoginOptionsType, initialAuth, trackingOptions)
                // Wraps the same account object that was just written to state.
                ApiResult.Success(account).toManagerResult()
            }
        }

    /**
     * Reacts only to emissions with a non-null changedFavoriteStoreId. The fetched store is saved
     * through update(favoriteStore), which also emits UpdateAccountInfo on success.
     */
    private fun setupFavoriteStoreListener() {
        scope.launch {
            storeManager.state.collect { storeState ->
                val storeId = storeState.changedFavoriteStoreId ?: return@collect
                // A failed detail fetch is only logged as critical; the user's favorite store
                // stays as it was.
                storeManager.storeDetails(storeId).onSuccess { store ->
                    this@UserManager.update(store)
                }.onFailure {
                    Logger.logCritical(
                        CriticalLog(
                            "Failed to fetch store details for store id: $storeId"
                        )
                    )
                }
            }
        }
    }

    /**
     * Every unauthorized signal calls logout. Logout returns immediately when
     * settings.authentication is null.
     */
    private fun setupLogoutListener() {
        scope.launch {
            networkManager.onUnauthorized.collect {
                this@UserManager.logout()
            }
        }
    }

    /**
     * Reduces the API result to a Boolean, so the error details are not passed to callers.
     */
    override suspend fun changePassword(old: String, newPassword: String) =
        when (accountService.changePassword(old, newPassword, culture = Culture(settings.market))) {
            is ApiResult.Error -> false
            is ApiResult.Success -> true
        }

    /**
     * The create helper stores the anonymous user through the setMethods callback.
     */
    override suspend fun createUserAsAnonymous(market: Market) {
        userCreateHelper.createUserAsAnonymous(
            market = market,
            setMethods = setMethods()
        )
    }

    /**
     * Logs out only after the server confirms deletion. On an error, the local session is kept and
     * false is returned.
     */
    override suspend fun deleteAccount() =
        when (val result = accountService.deleteAccount(culture = Culture(settings.market))) {
            is ApiResult.Error -> false
            is ApiResult.Success -> {
                logout()
                true
            }
        }

    /**
     * Wraps the API's Boolean answer in a ManagerResult using the current settings market as
     * culture.
     */
    override suspend fun existence(
        email: String
    ): ManagerResult<Boolean> =
        accountService.existence(
            email = email,
            culture = Culture(settings.market)
        ).toManagerResult()

    override suspend fun externalIdExist(
        externalId: String
    ): ManagerResult<Boolean> = accountService.externalIdExist(
        externalId = externalId,
        culture = Culture(settings.market)
    ).toManagerResult()

    /**
     * Without stored authentication this does nothing, including emitting no Logout event.
     */
    override suspend fun logout() {
        if (settings.authentication == null) return

        // The string starts with whitespace lines so that trimIndent can strip the shared
        // indentation.
        val logString = (
            "\n" +
                "            User logged out.\n" +
                "            market: ${settings.market}\n" +
                "            basket id: ${settings.basketId}\n" +
                "            authentication: ${settings.authentication?.logString()}\n" +
                "        "
            ).trimIndent()

        Logger.log(logString, "UserManager")
        // The market is reset and settings are cleared before set runs, so set receives whatever
        // settings.market holds after those calls.
        marketManager.changeMarket(Market.getEstimatedDefault())
        settings.logOut()
        appSettingsService.clearCache()
        disclaimerManager.resetState()
        disclaimerService.resetCache()
        set(null, settings.market, initialAuth = false, trackingOptions = null)
    }

    /**
     * Returns before the refresh finishes: the work runs in scope, and the callback is invoked
     * later on an IO thread with the helper's result. The helper gets logout as a function it can
     * call.
     */
    override suspend fun refreshStoredUser(onRefreshStoredUser: ((ManagerResult<Unit>) -> Unit)?) {
        scope.launch {
            val result = userRefreshHelper.refreshStoredUser(_state, ::logout, setMethods())
            onRefreshStoredUser?.invoke(result)
        }
    }

    /**
     * Only requests the reset; the result passes through as a ManagerResult with no state change.
     */
    override suspend fun requestPasswordReset(
        email: String
    ): ManagerResult<Unit> =
        accountService.requestPasswordReset(
            email = email,
            culture = Culture(settings.market)
        ).toManagerResult()

    companion object
}
