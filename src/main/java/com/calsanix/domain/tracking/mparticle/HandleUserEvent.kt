/*
 * Routes user-manager events to tracking: a login identifies the user, a logout calls logout, and
 * an account update modifies the user; any other event is ignored.
 */
package com.calsanix.domain.tracking.mparticle

import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.model.tracking.AccessMethod

internal fun MParticleTracking.handleUserEvent(event: IUserManager.UserEvent) {
    when (event) {
        is IUserManager.UserEvent.Login -> {
            identifyUser()
            // Identification runs for every login, but the login event is logged only for a
            // non-anonymous user whose login is not the initial authentication.
            if (event.user.isAnonymous.not() && event.initialAuth.not()) {
                val method = AccessMethod.init(event.user.accountInfo?.externalAuthenticationProvider)
                logUserLoginEvent(method, event.trackingOptions)
            }
        }
        IUserManager.UserEvent.Logout -> logout()
        is IUserManager.UserEvent.UpdateAccountInfo -> {
            event.user.accountInfo?.let { modifyingUser(it) }
        }
        else -> {}
    }
}
