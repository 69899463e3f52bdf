package com.calsanix.ui.views.screens.authentication.email

import com.calsanix.domain.managers.user.WelcomeLoginOptionsType

/**
 * loginInProgress is set while the login request runs.
 */
data class LoginEmailPasswordState(
    val type: WelcomeLoginOptionsType,
    val email: String,
    val loginInProgress: Boolean = false,
)
