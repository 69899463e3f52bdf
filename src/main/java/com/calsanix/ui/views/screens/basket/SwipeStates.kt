/*
 * Names the three swipe anchors; each value is the Int that SwipeableState<Int> stores.
 */
package com.calsanix.ui.views.screens.basket

enum class SwipeStates(val value: Int) {
    Collapsed(0),
    ItemsExpanded(1),
    FullExpanded(2)
}
