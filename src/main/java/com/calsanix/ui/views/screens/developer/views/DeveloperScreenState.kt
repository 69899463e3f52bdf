/*
 * Immutable state holding the market shown on the developer screen.
 */
package com.calsanix.ui.views.screens.developer.views

import com.calsanix.domain.model.user.Market

data class DeveloperScreenState(
    val market: Market
)
