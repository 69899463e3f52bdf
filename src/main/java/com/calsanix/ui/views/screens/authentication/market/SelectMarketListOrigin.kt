/*
 * Lists where the market list can be opened from, each with a fixed integer rawValue.
 */
package com.calsanix.ui.views.screens.authentication.market

enum class SelectMarketListOrigin(private val rawValue: Int) {
    Settings(0),
    OnboardingGuest(1),
    OnboardingManual(2),
    OnboardingExternal(3);

    companion object
}
