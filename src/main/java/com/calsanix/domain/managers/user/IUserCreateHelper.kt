/*
 * Creation steps that a user manager hands off, taking the same arguments as IUserManager's create
 * calls plus the manager's own writable state. The caller passes its IUserManagerSetMethods and
 * its MutableStateFlow holders for events and newsletter sign-ups, so the helper writes into state
 * the manager exposes read-only. Unlike IUserManager, no parameter here has a default, so every
 * optional value must be passed explicitly, even as null.
 */
package com.calsanix.domain.managers.user

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.user.request.ExternalAuthenticationProvider
import com.calsanix.domain.model.user.AccountInfo
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.model.user.User
import kotlinx.coroutines.flow.MutableStateFlow
import org.threeten.bp.LocalDate

interface IUserCreateHelper {
    /**
     * Password sign-up; it is the only create call here that takes basketId, navigation and
     * tracking options, and it returns the new User.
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
        basketId: String?,
        navOptions: INavigationOptions?,
        welcomeLoginOptionsType: WelcomeLoginOptionsType?,
        trackingOptions: IUserManager.TrackingOptions?,
        setMethods: IUserManagerSetMethods,
        events: MutableStateFlow<IUserManager.UserEvent?>,
        newsletterSignupEvent: MutableStateFlow<AccountInfo?>
    ): ManagerResult<User>

    /**
     * External-provider sign-up keyed by externalId, externalSource and token; it returns
     * ManagerResult<Unit>, so it yields no User.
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
        token: String,
        setMethods: IUserManagerSetMethods,
        events: MutableStateFlow<IUserManager.UserEvent?>,
        newsletterSignupEvent: MutableStateFlow<AccountInfo?>
    ): ManagerResult<Unit>

    /**
     * Takes only a market and the set methods; it returns nothing, so failures are not reported
     * through a ManagerResult.
     */
    suspend fun createUserAsAnonymous(
        market: Market,
        setMethods: IUserManagerSetMethods
    )
}
