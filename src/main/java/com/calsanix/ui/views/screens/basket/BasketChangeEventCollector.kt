/*
 * Reacts to a basket change event by reloading shipping methods for the basket's price class and
 * storing the cheapest free shipping option in the view model's shipping state. It then refreshes
 * the price and free limit.
 */
package com.calsanix.ui.views.screens.basket

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.basket.IBasketManager
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.checkout.CheapestFreeShipping
import com.calsanix.extensions.cheapestShipping
import com.calsanix.extensions.handlePotentialError
import kotlinx.coroutines.flow.update

internal class BasketChangeEventCollector(private val viewModel: BasketViewModel) {

    suspend operator fun invoke(event: IBasketManager.BasketChangeEvent?) {
        val shippingManager = viewModel.shippingManager
        // The cast throws ClassCastException if the basket value is not a Basket at this point.
        val priceClass = (viewModel.basket.value as Basket).priceClass

        val shippingResult = shippingManager.getShippingMethods(
            null, priceClass
        ).handlePotentialError(viewModel.snackbarManager)

        // Branches on the value returned by handlePotentialError, not on the raw lookup result.
        when (shippingResult) {
            is ManagerResult.Success -> {
                // A null from cheapestShipping maps to Unavailable. Otherwise its shipping and
                // freeLimit become an Available value.
                val cheapestFreeShipping = shippingResult.data
                    .cheapestShipping()
                    ?.let { CheapestFreeShipping.Available(it.shipping, it.freeLimit) }
                    ?: CheapestFreeShipping.Unavailable
                viewModel._shippingState.update { state ->
                    state.copy(cheapestShipping = cheapestFreeShipping)
                }
            }

            is ManagerResult.Error -> {
                // A failed lookup also replaces any earlier cheapest option with Unavailable.
                viewModel._shippingState.update { state ->
                    state.copy(cheapestShipping = CheapestFreeShipping.Unavailable)
                }
            }
        }
        // Runs on both outcomes, after the shipping state has been written.
        viewModel.updatePriceAndFreeLimit()

    }
}
