/*
 * Names the browse categories tabs, each paired with its tab position.
 */
package com.calsanix.ui.views.screens.browsecategories

enum class BrowseCategoriesTabOrigin(val tabIndex: Int) {
    Categories(0),
    Rooms(1);

    /**
     * Left empty so extensions can be declared on the companion.
     */
    companion object
}
