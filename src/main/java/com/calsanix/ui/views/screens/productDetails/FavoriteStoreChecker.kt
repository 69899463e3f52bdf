package com.calsanix.ui.views.screens.productDetails

import com.calsanix.domain.model.user.User

/**
 * Receives the loading state to trigger inventory checks.
 *
 * Checks inventory when:
 * - Product is not loading
 * - Product is available
 * - User has a favorite store
 *
 * @property viewModel The ProductDetailsViewModel containing state and triggering load logic
 */
internal class FavoriteStoreChecker(
    private val viewModel: ProductDetailsViewModel,
) {
    /**
     * Checks loading state and favorite store, then loads inventory if conditions are met.
     *
     * @param loadingState Pair of (isLoading, isUnavailable)
     * @return Unit when check completes
     */
    suspend fun check(loadingState: Pair<Boolean, Boolean>) {
        // Both flags must be false; a product still loading or unavailable skips the inventory
        // load.
        val (isLoading, isUnavailable) = loadingState
        val isNotInLoadingState = !isLoading && !isUnavailable

        // Reads the current user snapshot, not a stream, so a later login does not run this check
        // again.
        val userState = viewModel.userManager.state.value
        // Only an account user can have a favorite store; any other user type yields null.
        val favoriteStore = when (val user = userState.user) {
            is User.Account -> user.info?.favoriteStore
            else -> null
        }

        if (favoriteStore != null && isNotInLoadingState) {
            // The product ID is read at call time, so it is whichever product the view state holds
            // now.
            val productId = viewModel.viewState.value.product.id
            viewModel.loadFavoriteStore(productId)
        }
    }
}
