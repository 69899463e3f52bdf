package com.calsanix.ui.views.screens.authentication.email

import com.calsanix.domain.managers.user.WelcomeLoginOptionsType
import com.calsanix.domain.model.user.Market

/**
 * The email comes from the previous step; the market gives the locale of the birthday picker.
 */
data class CreateUserEmailPasswordState(
    val type: WelcomeLoginOptionsType,
    val email: String,
    val selectedMarket: Market,
)
