/*
 * Holds immutable login screen state; the progress and content flags default to false.
 */
package com.calsanix.ui.views.screens.welcome

import com.calsanix.domain.managers.user.WelcomeLoginOptionsType

data class LoginState(val loginInProgress: Boolean = false, val type: WelcomeLoginOptionsType, val hasAppContent: Boolean = false)
