/*
 * Login steps that a user manager hands off. The caller passes its MutableStateFlow<UserState> and
 * its IUserManagerSetMethods, so the helper can update the manager's state and stored account.
 * Both overloads return ManagerResult<User>.
 */
package com.calsanix.domain.managers.user

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.user.request.ExternalAuthenticationProvider
import com.calsanix.domain.model.user.User
import kotlinx.coroutines.flow.MutableStateFlow

interface IUserLoginHelper {
    /**
     * External-provider login keyed by userId, provider and token; email is nullable here, unlike
     * in the password overload.
     */
    suspend fun login(
        state: MutableStateFlow<UserState>,
        setMethods: IUserManagerSetMethods,
        userId: String,
        email: String?,
        provider: ExternalAuthenticationProvider,
        token: String,
        navOptions: INavigationOptions?,
        welcomeLoginOptionsType: WelcomeLoginOptionsType?,
        trackingOptions: IUserManager.TrackingOptions?
    ): ManagerResult<User>
    /**
     * Password login; basketId is optional, as in password-based account creation.
     */
    suspend fun login(
        state: MutableStateFlow<UserState>,
        setMethods: IUserManagerSetMethods,
        email: String,
        password: String,
        basketId: String?,
        navOptions: INavigationOptions?,
        welcomeLoginOptionsType: WelcomeLoginOptionsType?,
        trackingOptions: IUserManager.TrackingOptions?
    ) : ManagerResult<User>
}
