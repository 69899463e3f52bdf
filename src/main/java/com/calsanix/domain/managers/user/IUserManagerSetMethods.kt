/*
 * The write side that the create and login helpers receive. set takes possibly-null token, user
 * and market together with navigation and tracking details. setUserAccount suspends and works from
 * a token and account id.
 */
package com.calsanix.domain.managers.user

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.model.user.User

interface IUserManagerSetMethods {
    fun set(
        accountToken: String?,
        user: User?,
        market: Market?,
        navOptions: INavigationOptions?,
        welcomeLoginOptionsType: WelcomeLoginOptionsType?,
        initialAuth: Boolean,
        trackingOptions: IUserManager.TrackingOptions?
    )
    /**
     * Unlike set, it needs non-null token and accountId and returns ManagerResult<User>, like the
     * login helpers.
     */
    suspend fun setUserAccount(
        token: String,
        accountId: String,
        market: Market?,
        navOptions: INavigationOptions?,
        welcomeLoginOptionsType: WelcomeLoginOptionsType?,
        initialAuth: Boolean,
        trackingOptions: IUserManager.TrackingOptions?
    ): ManagerResult<User>
}
