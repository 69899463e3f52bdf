package com.calsanix.domain.managers.user

import com.facebook.AccessToken
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.NetworkStatus
import com.calsanix.domain.managers.user.request.ExternalAuthenticationProvider
import javax.inject.Inject

/**
 * Checks that the device still holds a usable session for a stored external account.
 */
class EnsureExternalAuthenticationHelper @Inject constructor() : IEnsureExternalAuthenticationHelper {

    /**
     * Succeeds only when the current Facebook token exists, is unexpired for both login and data
     * access, and belongs to the given user id.
     */
    private fun ensureFacebook(userId: String): ApiResult<Unit> {
        val accessToken = AccessToken.getCurrentAccessToken()
        return if (accessToken == null ||
            accessToken.isExpired ||
            accessToken.isDataAccessExpired ||
            accessToken.userId != userId
        ) {
            // user is either not logged in to Facebook account at all
            // OR logged in Facebook account but with the wrong id
            // OR Facebook session has expired and requires user to log in again.
            ApiResult.Error(networkStatus = NetworkStatus.UnknownError, errorMessage = "FacebookAuthenticationError")
        } else ApiResult.Success(Unit)

    }

    override fun ensureAuthorized(
        external: PersistedAuthentication.ExternalAccount
    ): ApiResult<Unit> {
        // The when is exhaustive with no else branch, so adding a provider forces a new branch
        // here.
        return when (external.provider) {
            ExternalAuthenticationProvider.Facebook -> ensureFacebook(external.userId)
        }
    }
}
