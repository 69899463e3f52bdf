package com.calsanix.ui.views.global.topbar

import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.core.localization.LocalizedResources
import kotlinx.collections.immutable.ImmutableList

/**
 * The title is resolved from the localized resources when the configuration is applied; a null
 * title shows none.
 */
data class TopBarConfiguration(
    val isVisible: Boolean = true,
    val title: (LocalizedResources) -> String? = { null },
    val navigationButton: NavigationButton = NavigationButton.Back,
    val buttons: ImmutableList<TopBarButtonConfiguration> = emptyImmutableList(),
)
