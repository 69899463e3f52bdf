/*
 * Holds the selected market and whether a billing address save is in progress.
 */
package com.calsanix.ui.views.screens.settings

import com.calsanix.domain.model.user.Market

data class EditBillingSettingsState(
    val market: Market,
    val isSavingAddress: Boolean = false,
)
