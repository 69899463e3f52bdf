/*
 * Holds the current user and initial market, with a flag marking that initialization has
 * completed.
 */
package com.calsanix.domain.managers.user

import com.calsanix.domain.model.user.Market
import com.calsanix.domain.model.user.User

@androidx.compose.runtime.Stable
data class UserState(
    val user: User?,
    val initialMarket: Market?,
    val hasBeenInitialized: Boolean = false,
)
