/*
 * Adapts a navigator into a no-argument callback popping a single back-stack entry.
 */
package com.calsanix.ui.views.screens.checkout.basket

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

class PopBackStackSecondAction(private val navigator: DestinationsNavigator) : () -> Unit {
    override fun invoke() {
        navigator.popBackStack()
    }
}
