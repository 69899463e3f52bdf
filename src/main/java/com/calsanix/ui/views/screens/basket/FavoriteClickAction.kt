/*
 * Wraps a favorite callback as a no-argument function that forwards each invocation.
 */
package com.calsanix.ui.views.screens.basket

class FavoriteClickAction(private val makeFavorite: () -> Unit) : () -> Unit {
    override fun invoke() {
        makeFavorite()
    }
}
