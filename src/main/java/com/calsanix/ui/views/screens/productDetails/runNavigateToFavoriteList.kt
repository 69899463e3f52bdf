/*
 * Calls the navigation callback once; the body itself never suspends.
 */
package com.calsanix.ui.views.screens.productDetails

internal suspend fun runNavigateToFavoriteList(navigateToFavoriteList: () -> Unit) {
    navigateToFavoriteList()
}
