package com.calsanix.ui.views.screens.authentication.email

import com.calsanix.domain.managers.user.WelcomeLoginOptionsType

/**
 * The login options flow and the email the password is entered for.
 */
data class LoginEmailPasswordNavArgs(
    val type: WelcomeLoginOptionsType,
    val email: String
)
