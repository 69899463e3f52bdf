/*
 * Snaps a swipe state straight to the collapsed anchor, without animation, from a coroutine.
 */
package com.calsanix.ui.views.screens.basket

import androidx.compose.material.SwipeableState

suspend fun collapseSwipe(swipeState: SwipeableState<Int>) {
    swipeState.snapTo(SwipeStates.Collapsed.value)
}
