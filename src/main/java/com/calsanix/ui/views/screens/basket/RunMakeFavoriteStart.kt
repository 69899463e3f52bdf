/*
 * Toggles a variant's favorite by SKU, sending the result to error handling, and then replaces the
 * favorite UI state.
 */
package com.calsanix.ui.views.screens.basket

import com.calsanix.domain.model.favorite.Favorite
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.product.OldVariant
import com.calsanix.extensions.handlePotentialError
import kotlin.random.Random

internal suspend fun BasketViewModel.runMakeFavoriteStart(variant: OldVariant) {
    val favorite =
        IdentifiedFavorite(
            Favorite.FavoriteProduct,
            variant.sku,
            actionTrackingInformation,
            null
        )
    favoriteManager.toggle(
        favorite
    ) { result -> result.handlePotentialError(snackbarManager) }
    // The copy takes a fresh random number, so the new state usually differs from the previous one
    // even when the same variant is favorited again.
    _makeFavoriteState.value = makeFavoriteState.value.copy(Random.nextInt())
}
