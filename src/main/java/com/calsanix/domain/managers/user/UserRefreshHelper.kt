/*
 * Restores the user session from the authentication stored in settings and passes the outcome to
 * the user manager through the supplied set methods. refreshStoredUser picks a path by the kind of
 * stored value. With nothing stored, it falls back to the estimated default market. An anonymous
 * session is rebuilt locally from its account id. An account or external account is refreshed
 * through the authentication service; the new token is persisted, the market is switched from the
 * returned culture, and then the account is set. Any error result other than a missing network,
 * and any thrown exception except cancellation, makes refreshStoredUser call the caller's logout.
 */
package com.calsanix.domain.managers.user

import com.calsanix.api.services.authentication.IAuthenticationService
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.NetworkStatus
import com.calsanix.core.log.Logger
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.extensions.toManagerResult
import com.calsanix.domain.extensions.toUnitManagerResult
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.market.IMarketManager
import com.calsanix.domain.managers.user.request.ExternalAuthenticationProvider
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.model.user.User

import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow

internal class UserRefreshHelper @Inject constructor(
    private val settings: ISettings,
    private val marketManager: IMarketManager,
    private val authenticationService: IAuthenticationService,
    private val ensureExternalAuthenticationService: IEnsureExternalAuthenticationHelper,
) : IUserRefreshHelper {

	override suspend fun refreshStoredUser(
		state: MutableStateFlow<UserState>,
		logout: suspend () -> Unit,
		setMethods: IUserManagerSetMethods,
	): ManagerResult<Unit> {
		val storedToken: PersistedAuthentication? = settings.authentication

		// Nothing is persisted, so no refresh call is made and the market is reset to the
		// estimated default before the state is set.
		if (storedToken == null) {
			marketManager.changeMarket(Market.getEstimatedDefault())
			setMethods.set(null, null, settings.market, null, null, true, null)
			return ManagerResult.Success(Unit)
		}

		return try {
			when (storedToken) {
				is PersistedAuthentication.Anonymous -> {
					refreshStoredAnonymous(state, setMethods, storedToken.accountId)
				}

				is PersistedAuthentication.Account -> {
					refreshStoredAccount(setMethods, storedToken.token)
				}

				is PersistedAuthentication.ExternalAccount -> {
					refreshStoredExternalAccount(setMethods, storedToken)
				}
			}.also { result ->
				if (result is ManagerResult.Error && result.networkStatus != NetworkStatus.NoNetwork) {
					// Log out on any error other than a missing network.
					logout()
				}
			}
		} catch (e: CancellationException) {
			// Cancellation is rethrown so coroutine cancellation propagates instead of being
			// treated as a refresh failure that logs the user out.
			throw e
		} catch (e: Exception) {
			// A general error while refreshing the user, log out.
			logout()
			// The localized message is preferred, falling back to message when the localized one
			// is null or blank.
			ApiResult.Error(
				NetworkStatus.UnknownError,
				if (e.localizedMessage.isNullOrBlank()) e.message else e.localizedMessage,
			).toManagerResult()
		}
	}

	private fun refreshStoredAnonymous(
		state: MutableStateFlow<UserState>,
		setMethods: IUserManagerSetMethods,
		accountId: String,
	): ManagerResult<Unit> {
		// No network call is made here; the anonymous user is rebuilt from the stored id with the
		// market already held in state.initialMarket.
		setMethods.set(null, User.Anonymous(accountId), state.value.initialMarket, null, null, true, null)
		return ManagerResult.Success(Unit)
	}

	private suspend fun refreshStoredAccount(
		setMethods: IUserManagerSetMethods,
		refreshToken: String,
	): ManagerResult<Unit> {
		val refreshedAccount = authenticationService.refresh(
			refreshToken,
			Culture(settings.market),
		).let { result ->
			when (result) {
				is ApiResult.Error -> {
					// This non-local return leaves refreshStoredAccount with the service error
					// before settings are touched, so the old token stays stored and
					// refreshStoredUser then logs out unless the status is NoNetwork.
					return result.toManagerResult()
				}

				is ApiResult.Success -> result.data
			}
		}

		// The refreshed token replaces the stored one before the user is set, so the next refresh
		// starts from the new token.
		settings.authentication =
			PersistedAuthentication.Account(refreshedAccount.token)

		val market = Market.from(refreshedAccount.culture)
		// A culture that Market.from cannot map leaves the current market unchanged and is only
		// logged.
		if (market != null) {
			marketManager.changeMarket(market)
		} else {
			Logger.logError(Exception("Failed to generate market from culture identifier: " + refreshedAccount.culture))
			ApiResult.Error(
				NetworkStatus.UnknownError,
				"Failed to generate market from culture identifier: " + refreshedAccount.culture,
			)
		}

		// A successful payload is replaced by Unit, and every other result is converted through
		// toUnitManagerResult.
		return setMethods.setUserAccount(
			refreshedAccount.token,
			refreshedAccount.accountId,
			settings.market,
			null,
			null,
			true,
			null,
		).let { result ->
			when (result) {
				is ManagerResult.Success -> ManagerResult.Success(Unit)
				else -> result.toUnitManagerResult()
			}
		}
	}

	private suspend fun refreshStoredExternalAccount(
		setMethods: IUserManagerSetMethods,
		storedToken: PersistedAuthentication.ExternalAccount,
	): ManagerResult<Unit> {
		val refreshToken: String = storedToken.token
		val provider: ExternalAuthenticationProvider = storedToken.provider
		val externalAuthUserId: String = storedToken.userId

		// Authorization with the external provider is ensured before the backend token is
		// refreshed.
		ensureExternalAuthenticationService.ensureAuthorized(storedToken)

		val refreshedAccount = authenticationService.refresh(
			refreshToken,
			Culture(settings.market),
		).let { result ->
			when (result) {
				is ApiResult.Error -> {
					return result.toManagerResult()
				}

				is ApiResult.Success -> result.data
			}
		}

		// Only the token changes; the provider and external user id are carried over from the
		// stored value.
		settings.authentication =
			PersistedAuthentication.ExternalAccount(
				refreshedAccount.token,
				provider,
				externalAuthUserId,
			)

		val market = Market.from(refreshedAccount.culture)
		if (market != null) {
			marketManager.changeMarket(market)
		} else {
			Logger.logError(
				Exception("Failed to generate market from culture identifier: ${refreshedAccount.culture}"),
			)
		}

		return setMethods.setUserAccount(
			refreshedAccount.token,
			refreshedAccount.accountId,
			settings.market,
			null,
			null,
			true,
			null,
		).let { result ->
			when (result) {
				is ManagerResult.Success -> ManagerResult.Success(Unit)
				else -> result.toUnitManagerResult()
			}
		}
	}
}
