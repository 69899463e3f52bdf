/*
 * Renders the market row of the external user-creation form as a dropdown-style button that shows
 * the selected market and hands clicks to a navigation callback.
 */
package com.calsanix.ui.views.screens.authentication.external

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.reusable.dropdown.SGDropdownButton
import com.calsanix.ui.views.reusable.dropdown.SGDropdownButtonStyle

internal class MarketItem(
    private val state: State<CreateExternalUserState>,
    private val navigateToSelectMarketList: () -> Unit,
) {

    @Composable
    operator fun invoke(p1: LazyItemScope) {
        val countryDisplayName = state.value.selectedMarket.countryDisplayName
        val languageDisplayName = state.value.selectedMarket.languageDisplayName
        // Joins the two display names as the country followed by the language in parentheses, e.g.
        // "Norway" and "Norwegian" give "Norway (Norwegian)".
        val value = "$countryDisplayName ($languageDisplayName)"

        // The button is always enabled, and this row never changes the market itself; a new choice
        // appears only after the caller updates the screen state and the row recomposes.
        SGDropdownButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.Pt24.value, vertical = 0.dp)
                .background(color = AppColor.sand20),
            text = value,
            isEnabled = true,
            style = SGDropdownButtonStyle.Text,
            onClick = navigateToSelectMarketList
        )
    }
}
