/*
 * Models login screen events: login finished, or user creation through an external provider; each
 * instance draws a random UUID when constructed.
 */
package com.calsanix.ui.views.screens.welcome

import com.calsanix.domain.managers.user.request.ExternalAuthenticationProvider
import java.util.UUID

sealed class LoginViewEvent(private val id: String = UUID.randomUUID().toString()) {
    data object LoginCompleted : LoginViewEvent()
    data class LoginCreateUser(val externalAuthenticationProvider: ExternalAuthenticationProvider): LoginViewEvent()
}
