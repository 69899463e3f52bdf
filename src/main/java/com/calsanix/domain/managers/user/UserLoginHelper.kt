/*
 * Signs a user in either with an external provider token or with email and password, then saves
 * the session and hands off to the user setters. Both paths send a Culture built from the current
 * settings market, and an API error comes back converted to a ManagerResult. On success they store
 * a PersistedAuthentication in settings and record the pre-login market as initialMarket in the
 * shared state. They then switch to the market named by the returned culture and return whatever
 * setMethods.setUserAccount yields, so initialMarket is captured before the market changes.
 */
package com.calsanix.domain.managers.user

import com.calsanix.api.services.authentication.IAuthenticationService
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.NetworkStatus
import com.calsanix.core.log.Logger
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.extensions.toManagerResult
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.market.IMarketManager
import com.calsanix.domain.managers.user.request.ExternalAuthenticationProvider
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.model.user.User
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.updateAndGet

class UserLoginHelper @Inject constructor(
  private val settings: ISettings,
  private val marketManager: IMarketManager,
  private val authenticationService: IAuthenticationService
) : IUserLoginHelper {

  override suspend fun login(
    state: MutableStateFlow<UserState>,
    setMethods: IUserManagerSetMethods,
    userId: String,
    email: String?,
    provider: ExternalAuthenticationProvider,
    token: String,
    navOptions: INavigationOptions?,
    welcomeLoginOptionsType: WelcomeLoginOptionsType?,
    trackingOptions: IUserManager.TrackingOptions?
  ): ManagerResult<out User> {
    // The API form of the provider is used only for the request, and the domain value is what gets
    // persisted below.
    val authProvider = provider.toDto()
    val culture = Culture(settings.market)
    return when (val tokenResult = authenticationService.login(userId, email, authProvider, token, culture)) {
      is ApiResult.Error -> tokenResult.toManagerResult()
      is ApiResult.Success -> {
        // Inside this block, this.token and this.culture are the response's values. Plain token
        // and culture would resolve to the provider token parameter and the local Culture, because
        // parameters and locals take precedence over receiver members.
        with(tokenResult.data) {
          // Persists the session token from the response, not the provider token that was sent.
          settings.authentication = PersistedAuthentication.ExternalAccount(
            token = this.token,
            provider = provider,
            userId = userId
          )
          // Atomically copies the market in effect before login into initialMarket, and the
          // returned state is not used.
          state.updateAndGet { current ->
            current.copy(initialMarket = settings.market)
          }
          // If Market.from cannot map the culture, the failure is only logged, and login still
          // goes on to setUserAccount with the current settings market.
          Market.from(culture = this.culture)
            ?.let { marketManager.changeMarket(it) }
            ?: run {
              Logger.logError(Exception("Failed to generate market from culture identifier: ${this.culture}"))
              ApiResult.Error(
                NetworkStatus.UnknownError,
                "Failed to generate market from culture identifier: ${this.culture}"
              )
            }

          // initialAuth is false because this is a new sign-in, not a restore of a stored session.
          setMethods.setUserAccount(
            token = this.token, accountId = accountId, market = settings.market,
            navOptions = navOptions,
            welcomeLoginOptionsType = welcomeLoginOptionsType,
            initialAuth = false,
            trackingOptions = trackingOptions
          ).also {
            // The log runs after the account is set, and also returns setUserAccount's result
            // unchanged; logString keeps tokens out of the log.
            Logger.log(
              message = """
                  User logged in.
                  market: ${settings.market}
                  basket id: ${settings.basketId}
                  authentication: ${settings.authentication?.logString()}
                """.trimIndent(),
              tag = "UserManager"
            )
          }
        }
      }
    }
  }

  override suspend fun login(
    state: MutableStateFlow<UserState>,
    setMethods: IUserManagerSetMethods,
    email: String,
    password: String,
    basketId: String?,
    navOptions: INavigationOptions?,
    welcomeLoginOptionsType: WelcomeLoginOptionsType?,
    trackingOptions: IUserManager.TrackingOptions?
  ): ManagerResult<out User> {
    // Follows the same flow as the provider login, but also sends the optional basketId and logs
    // nothing on success.
    val culture = Culture(settings.market)
    return when (
      val tokenResult = authenticationService.login(
        email = email,
        password = password,
        basketId = basketId,
        culture = culture
      )
    ) {
      is ApiResult.Error -> tokenResult.toManagerResult()
      is ApiResult.Success -> {
        with(tokenResult.data) {
          // This function has no token parameter, so token here is the response's token.
          settings.authentication = PersistedAuthentication.Account(token = token)
          state.updateAndGet { current ->
            current.copy(initialMarket = settings.market)
          }
          Market.from(culture = this.culture)
            ?.let { marketManager.changeMarket(it) }
            ?: run {
              Logger.logError(Exception("Failed to generate market from culture identifier: ${this.culture}"))
              ApiResult.Error(
                NetworkStatus.UnknownError,
                "Failed to generate market from culture identifier: ${this.culture}"
              ).toManagerResult()
            }

          setMethods.setUserAccount(
            token = this.token, accountId = accountId, market = settings.market,
            navOptions = navOptions,
            welcomeLoginOptionsType = welcomeLoginOptionsType,
            initialAuth = false,
            trackingOptions = trackingOptions
          )
        }
      }
    }
  }
}
