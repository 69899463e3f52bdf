package com.calsanix.ui.views.screens.productDetails

import com.calsanix.domain.managers.basket.IBasketManager

/**
 * Collects basket change events and refreshes variant quantities.
 *
 * Automatically updates the quantity shown for the selected variant
 * when the global basket state changes.
 *
 * @property viewModel The ProductDetailsViewModel to update
 */
internal class BasketChangeCollector(
    private val viewModel: ProductDetailsViewModel,
) {
    /**
     * Handles a basket change event by refreshing the selected variant's quantity.
     *
     * @param event The change event (currently unused, triggers refresh)
     * @return Unit when refresh completes
     */
    suspend fun collect(event: IBasketManager.BasketChangeEvent) {
        // The event's contents are not read; every basket change, whatever it was, re-reads the
        // selected variant's quantity from the view model.
        viewModel.refreshSelectedVariantBasketQuantity()
    }
}
