/*
 * Shows the favourite-changed notification with a way to open the favourite list; a null favourite
 * shows nothing.
 */
package com.calsanix.ui.views.screens.productDetails

import com.calsanix.domain.model.favorite.IdentifiedFavorite

internal suspend fun onFavoriteChangedSecond(
    model: ProductDetailsViewModel,
    favorite: IdentifiedFavorite?,
    navigateToFavoriteList: () -> Unit
) {
    favorite?.let {
        model.showFavoriteChangedNotification(it, navigateToFavoriteList)
    }
}
