/*
 * Registers a new customer account, either with email and password or through an external sign-in
 * provider, and can also set up an anonymous user. Both account paths reload the app settings to
 * get the privacy policy version and send the request to the account service. On success they pass
 * the returned DTO to a shared handler. The handler stores the token, builds the account info,
 * optionally subscribes to the newsletter and hands the user to the caller's set methods. The
 * state flows come from the caller, and this class only emits into them.
 */
package com.calsanix.domain.managers.user

import com.calsanix.api.services.account.IAccountService
import com.calsanix.api.services.account.requestParameters.UserCreationRequest
import com.calsanix.api.services.authentication.dto.UserCreationDTO
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.NetworkStatus
import com.calsanix.api.services.newsletter.INewsletterService
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.extensions.toManagerResult
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.appSettings.IAppSettingsManager
import com.calsanix.domain.managers.market.IMarketManager
import com.calsanix.domain.managers.user.request.ExternalAuthenticationProvider
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.user.AccountInfo
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.model.user.User

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

import org.threeten.bp.LocalDate

internal class UserCreateHelper @Inject constructor(
    private val settings: ISettings,
    private val marketManager: IMarketManager,
    private val appSettingsService: IAppSettingsManager,
    private val accountService: IAccountService,
    private val newsletterService: INewsletterService
) : IUserCreateHelper {

    /**
     * Scope on the IO dispatcher for the delayed new-user event. Nothing in this class cancels it,
     * so a launched emit outlives the coroutine that called createUser.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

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
        trackingOptions: IUserManager.TrackingOptions?,
        setMethods: IUserManagerSetMethods,
        events: MutableStateFlow<IUserManager.UserEvent?>,
        newsletterSignupEvent: MutableStateFlow<AccountInfo?>
    ): ManagerResult<User> {
        // Passing reload = true fetches fresh settings. If they yield no data, the call stops with
        // an UnknownError result before any account request is sent.
        val appContent = appSettingsService.getAppSettings(reload = true).toData()

        if (appContent == null)
            return ApiResult.Error(
                networkStatus = NetworkStatus.UnknownError
            ).toManagerResult()

        // The email and names are trimmed but the password is sent exactly as typed. The culture
        // derived from the market goes both into the request and as a separate argument.
        val apiRequest = UserCreationRequest(
            email.trim(),
            password,
            firstName.trim(),
            lastName.trim(),
            birthdate,
            Culture(market),
            basketId
        )

        // The privacy policy version from the freshly loaded settings is sent as the accepted
        // terms version.
        val apiResult = accountService.createUser(
            request = apiRequest,
            acceptedTermsAndConditionsVersion = appContent.privacyPolicy.version,
            culture = Culture(market)
        )

        // An error is converted and returned unchanged. Past this point the result is read as
        // Success to get the DTO.
        if (apiResult is ApiResult.Error)
            return apiResult.toManagerResult()

        val dto = (apiResult as ApiResult.Success).data

        return handleCreateUserSuccess(
            dto = dto,
            newsletter = newsletter,
            market = market,
            consentText = consentText,
            navOptions = navOptions,
            welcomeLoginOptionsType = welcomeLoginOptionsType,
            trackingOptions = trackingOptions,
            setMethods = setMethods,
            events = events,
            newsletterSignupEvent = newsletterSignupEvent
        )
    }

    /**
     * Variant for external providers. It returns Unit, so the created User is not passed back to
     * the caller even though the shared handler builds one.
     */
    override suspend fun createUser(
        email: String,
        firstname: String,
        lastname: String,
        birthdate: LocalDate,
        market: Market,
        newsletter: Boolean,
        consentText: String,
        externalId: String,
        externalSource: ExternalAuthenticationProvider,
        token: String,
        setMethods: IUserManagerSetMethods,
        events: MutableStateFlow<IUserManager.UserEvent?>,
        newsletterSignupEvent: MutableStateFlow<AccountInfo?>
    ): ManagerResult<Unit> {
        val appContent = appSettingsService.getAppSettings(reload = true).toData()

        if (appContent == null)
            return ApiResult.Error(
                networkStatus = NetworkStatus.UnknownError
            ).toManagerResult()

        // Unlike the password path, the newsletter flag and consent text also go to the account
        // service here, alongside the provider's id, source and token.
        val apiResult = accountService.createExternalUser(
            email.trim(),
            firstname.trim(),
            lastname.trim(),
            birthdate,
            Culture(market),
            newsletter,
            consentText,
            externalId,
            externalSource.toDto(),
            token,
            appContent.privacyPolicy.version
        )

        if (apiResult is ApiResult.Error)
            return apiResult.toManagerResult {  }

        val dto = (apiResult as ApiResult.Success).data

        // The handler's User result is ignored, and the caller always gets Success(Unit) once the
        // service call succeeded.
        handleCreateUserSuccess(
            dto = dto,
            newsletter = newsletter,
            market = market,
            consentText = consentText,
            navOptions = null,
            welcomeLoginOptionsType = null,
            trackingOptions = null,
            setMethods = setMethods,
            events = events,
            newsletterSignupEvent = newsletterSignupEvent
        )

        return ApiResult.Success(Unit).toManagerResult()
    }

    private suspend fun handleCreateUserSuccess(
        dto: UserCreationDTO,
        newsletter: Boolean,
        market: Market,
        consentText: String,
        navOptions: INavigationOptions?,
        welcomeLoginOptionsType: WelcomeLoginOptionsType?,
        trackingOptions: IUserManager.TrackingOptions?,
        setMethods: IUserManagerSetMethods,
        events: MutableStateFlow<IUserManager.UserEvent?>,
        newsletterSignupEvent: MutableStateFlow<AccountInfo?>
    ): ManagerResult<User> {
        // The returned token is persisted as account authentication before the newsletter call and
        // the set call run.
        settings.authentication = PersistedAuthentication.Account(dto.token)

        // Arguments are positional. The nulls fill fields this response does not supply, and the
        // last argument records the newsletter choice.
        val account = AccountInfo(
            dto.account.invoice.firstName,
            dto.account.invoice.lastName,
            dto.account.email,
            null,
            dto.accountId,
            null,
            dto.account.dateOfBirth,
            dto.account.isExternal,
            ExternalAuthenticationProvider.invoke(dto.account.externalSource),
            null,
            dto.account.contentHubPreviewAllowed,
            newsletter
        )

        // The subscription is awaited before the user is set, so a slow newsletter service delays
        // the sign-in. A failure there does not fail account creation.
        if (newsletter)
            receiveNewsletter(account, market, consentText, newsletterSignupEvent)

        val user = User.Account(account)

        // initialAuth is false, and the external path passes null navigation, welcome and tracking
        // options.
        setMethods.set(
            accountToken = dto.token,
            user = user,
            market = market,
            navOptions = navOptions,
            welcomeLoginOptionsType = welcomeLoginOptionsType,
            initialAuth = false,
            trackingOptions = trackingOptions
        )

        // Emit the new-user event after a one second delay
        scope.launch {
            delay(1_000)
            // Because this is a StateFlow, emitting NewUserCreated while it is already the current
            // value does not notify collectors again. For example, a second account created
            // without the flow being reset emits no new event.
            events.emit(IUserManager.UserEvent.NewUserCreated)
        }

        return ApiResult.Success(user).toManagerResult()
    }

    private suspend fun receiveNewsletter(
        accountInfo: AccountInfo,
        market: Market,
        consentText: String,
        newsletterSignupEvent: MutableStateFlow<AccountInfo?>
    ) {
        val result = newsletterService.subscribe(
            email = accountInfo.email,
            firstName = accountInfo.firstName,
            lastName = accountInfo.lastName,
            culture = Culture(market),
            consentText = consentText
        )

        // A failed subscription is dropped silently. On success, the account info is emitted so
        // observers can react to the sign-up.
        when (result) {
            is ApiResult.Error -> return
            is ApiResult.Success -> newsletterSignupEvent.emit(accountInfo)
        }
    }

    /**
     * Builds a user from the persisted anonymous id and stores anonymous authentication. It
     * switches the market in the market manager and also keeps it as the temporary selected
     * market, all before setting the user with no account token.
     */
    override suspend fun createUserAsAnonymous(
        market: Market,
        setMethods: IUserManagerSetMethods
    ) {
        val anonymousId = settings.anonymousId

        val user = User.Anonymous(anonymousId)

        settings.authentication = PersistedAuthentication.Anonymous(anonymousId)

        marketManager.changeMarket(market)

        settings.temporarySelectedMarket = market

        setMethods.set(
            accountToken = null,
            user = user,
            market = market,
            navOptions = null,
            welcomeLoginOptionsType = null,
            initialAuth = false,
            trackingOptions = null
        )
    }
}
