/*
 * Maps a profile tab index to its origin entry.
 */
package com.calsanix.ui.views.screens.profile

enum class ProfileTabOrigin(val tabIndex: Int) {
    Inspiration(0),
    Products(1),
    ;

    companion object {
        /**
         * Unknown indexes such as 2 yield null.
         */
        operator fun invoke(tabIndex: Int) = entries.firstOrNull { it.tabIndex == tabIndex }
    }
}
