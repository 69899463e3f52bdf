/*
 * Chooses the disclaimer bar style for a given page.
 */
package com.calsanix.domain.managers.disclaimer

import com.calsanix.domain.model.disclaimer.DisclaimerPage

enum class DisclaimerBarPosition {
    TopBar,
    DismissableBarEmbedded,
    DismissableBarOverlay;

    companion object {
        /**
         * Shop and Checkout embed a dismissable bar, OnBoarding overlays one, and any other page
         * falls back to TopBar.
         */
        fun getPosition(page: DisclaimerPage) = when (page) {
            DisclaimerPage.Shop, DisclaimerPage.Checkout -> DismissableBarEmbedded
            DisclaimerPage.OnBoarding -> DismissableBarOverlay
            else -> TopBar
        }
    }
}
