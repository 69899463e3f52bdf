package com.calsanix.ui.views.global.topbar

/**
 * Back is shown as the back button outside the root screens; Custom shows the given button.
 */
sealed class NavigationButton {
    /**
     * The view model shows no button for Back, as for None.
     */
    data object Back : NavigationButton()
    data object None : NavigationButton()
    data class Custom(val button: TopBarButtonConfiguration) : NavigationButton()
}
