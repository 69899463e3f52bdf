/*
 * Navigation arguments for the external sign-up screen: a nullable authentication provider plus
 * the welcome login option type.
 */
package com.calsanix.ui.views.screens.authentication.external

import com.calsanix.domain.managers.user.WelcomeLoginOptionsType
import com.calsanix.domain.managers.user.request.ExternalAuthenticationProvider

data class CreateExternalUserScreenNavArgs(
    val provider: ExternalAuthenticationProvider?,
    val welcomeLoginOptionsType: WelcomeLoginOptionsType,
)
