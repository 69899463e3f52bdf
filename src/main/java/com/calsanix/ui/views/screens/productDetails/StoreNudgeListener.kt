/*
 * On a Screen event for the product details route after the store inventory dialog was opened,
 * counts the opening and decides whether to nudge favourite-store selection.
 */
package com.calsanix.ui.views.screens.productDetails

import com.calsanix.domain.managers.appState.AppEvent
import com.calsanix.domain.managers.user.UserState
import com.calsanix.domain.model.user.User
import com.calsanix.ui.views.destinations.ProductDetailsScreenDestination

import kotlinx.coroutines.flow.update

class StoreNudgeListener(private val viewModel: ProductDetailsViewModel) {
    suspend operator fun invoke(event: AppEvent) {
        if (event is AppEvent.Screen
            && event.destinationRoute == ProductDetailsScreenDestination.route
            && viewModel._viewState.value.hasOpenedStoreInventoryDialog
        ) {
            val user = viewModel.userManager.state.value.user
            // Non-account users return here, so the flag stays set and the counter is unchanged.
            if (user !is User.Account) return

            // Incrementing first means the first opening tests as 1; the nudge shows only on
            // openings 1, 4 and 10, and only without a favourite store.
            viewModel.settings.userOpenedStoreInventoryCount++

            val shouldShowLocationDeniedSnackbar =
                user.info.favoriteStore == null && (viewModel.settings.userOpenedStoreInventoryCount == 1
                        || viewModel.settings.userOpenedStoreInventoryCount == 4
                        || viewModel.settings.userOpenedStoreInventoryCount == 10)

            viewModel._viewState.update {
                it.copy(
                    hasOpenedStoreInventoryDialog = false,
                    shouldShowNudgeFavoriteStoreSelectionDialog = shouldShowLocationDeniedSnackbar
                )
            }
        }
    }
}
