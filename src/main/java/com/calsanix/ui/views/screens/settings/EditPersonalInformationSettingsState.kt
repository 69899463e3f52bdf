/*
 * Holds the market and whether a user save is in progress.
 */
package com.calsanix.ui.views.screens.settings

import com.calsanix.domain.model.user.Market

data class EditPersonalInformationSettingsState(
    val market: Market,
    val isSavingUser: Boolean = false,
)
