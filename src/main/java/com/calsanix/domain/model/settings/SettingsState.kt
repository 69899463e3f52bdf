/*
 * Immutable settings snapshot that pairs the active market with a nullable temporary market choice
 * and four boolean flags.
 */
package com.calsanix.domain.model.settings

import com.calsanix.domain.model.user.Market

data class SettingsState(
    val market: Market,
    val temporarySelectedMarket: Market?,
    val showDeveloperMenu: Boolean,
    val showAppInfo: Boolean,
    val userAcceptedPush: Boolean,
    val playVideosAutomatically: Boolean,
)
