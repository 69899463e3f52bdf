package com.calsanix.ui.views.screens.welcome

import com.calsanix.domain.managers.user.WelcomeLoginOptionsType

/**
 * Which login options flow the sheet was opened for.
 */
data class WelcomeLoginOptionsScreenNavArgs(
    val type: WelcomeLoginOptionsType
)
