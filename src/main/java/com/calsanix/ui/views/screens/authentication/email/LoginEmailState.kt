package com.calsanix.ui.views.screens.authentication.email

import com.calsanix.domain.managers.user.WelcomeLoginOptionsType
import com.calsanix.domain.model.user.Market

/**
 * isLoading is set while the entered email is being looked up.
 */
data class LoginEmailState(
    val type: WelcomeLoginOptionsType,
    val selectedMarket: Market,
    val isLoading: Boolean = false,
)
