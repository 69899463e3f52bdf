/*
 * Immutable screen state holding the market and whether account deletion is running.
 */
package com.calsanix.ui.views.screens.settings

import com.calsanix.domain.model.user.Market

data class PersonalInformationSettingsState(
    val market: Market,

    // User
    val isDeletingAccount: Boolean = false
)
