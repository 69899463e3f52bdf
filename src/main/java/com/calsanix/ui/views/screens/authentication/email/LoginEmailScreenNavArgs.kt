package com.calsanix.ui.views.screens.authentication.email

import com.calsanix.domain.managers.user.WelcomeLoginOptionsType

/**
 * Which login options flow the email step belongs to.
 */
data class LoginEmailScreenNavArgs(
    val type: WelcomeLoginOptionsType
)
