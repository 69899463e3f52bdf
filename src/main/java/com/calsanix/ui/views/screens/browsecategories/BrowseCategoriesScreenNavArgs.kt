/*
 * Navigation arguments for the browse categories screen, carrying an optional tab origin.
 */
package com.calsanix.ui.views.screens.browsecategories

data class BrowseCategoriesScreenNavArgs(
    val origin: BrowseCategoriesTabOrigin?
)
