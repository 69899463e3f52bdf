/*
 * Wraps a navigator as a no-argument callback that pops one back-stack entry.
 */
package com.calsanix.ui.views.screens.checkout.basket

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

class PopBackStackFirstAction(private val navigator: DestinationsNavigator) : () -> Unit {
    override fun invoke() {
        navigator.popBackStack()
    }
}
