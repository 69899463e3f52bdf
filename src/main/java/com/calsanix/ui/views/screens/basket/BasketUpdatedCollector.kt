/*
 * Refreshes the view model's price and free limit on each basket update, including a null basket.
 */
package com.calsanix.ui.views.screens.basket

import com.calsanix.domain.model.checkout.RemoteBasket

internal class BasketUpdatedCollector(private val viewModel: BasketViewModel) {

    suspend operator fun invoke(basket: RemoteBasket?) {
        viewModel.updatePriceAndFreeLimit()
    }
}
