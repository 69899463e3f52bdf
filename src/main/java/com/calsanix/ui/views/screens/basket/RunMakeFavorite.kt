/*
 * Favorites a variant by SKU and then, if the basket holds a line with that SKU, sets that line's
 * quantity to zero. Results and notifications from both steps go to the snackbar manager.
 */
package com.calsanix.ui.views.screens.basket

import androidx.lifecycle.viewModelScope
import com.calsanix.domain.model.favorite.Favorite
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.product.OldVariant
import com.calsanix.extensions.domain.buildNotificationMessage
import com.calsanix.extensions.domain.showRemoveFromBasketNotification
import com.calsanix.extensions.handlePotentialError
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.managers.snackbar.SnackbarText
import kotlinx.coroutines.launch

internal suspend fun BasketViewModel.runMakeFavorite(variant: OldVariant) {
    val favorite =
        IdentifiedFavorite(
            Favorite.FavoriteProduct,
            variant.sku,
            actionTrackingInformation,
            null
        )
    // The basket removal below does not depend on the toggle result; this callback only forwards
    // that result to error handling.
    favoriteManager.toggle(
        favorite
    ) { result -> result.handlePotentialError(snackbarManager) }

    // A favorited product is taken out of the basket, if it is in there
    val basket = basketManager.basket.value
    // Matches on SKU against a single read of the basket value, and the first match wins.
    val lineItemToRemove = basket.lineItems.firstOrNull { lineItem -> lineItem.sku == variant.sku }
    if (lineItemToRemove == null) return
    // Quantity 0 drops the line, and the lineItem found above, not a fresh lookup, is passed to
    // the remove notification.
    basketManager.changeQuantity(
        variant.sku,
        0,
        actionTrackingInformation,
        showRemoveNotification = {
            snackbarManager.showRemoveFromBasketNotification(
                basketManager,
                lineItemToRemove,
                actionTrackingInformation,
                context
            )
        },
        showServerChangesNotification = {
            viewModelScope.launch {
                // Publishing runs in a coroutine launched on viewModelScope, with the message
                // built from the server-change value and context.
                snackbarManager.publishEvent(
                    SnackbarEvent.Default(
                        SnackbarText.StringText(
                            it.buildNotificationMessage(
                                context
                            )
                        )
                    )
                )
            }
        },
        { it.handlePotentialError(snackbarManager) }
    )
}
