package com.calsanix.ui.views.screens.authentication.email

import com.calsanix.domain.managers.user.WelcomeLoginOptionsType

/**
 * The login options flow and the email the new user is created with.
 */
data class CreateUserEmailPasswordScreenNavArgs(
    val type: WelcomeLoginOptionsType,
    val email: String
)
