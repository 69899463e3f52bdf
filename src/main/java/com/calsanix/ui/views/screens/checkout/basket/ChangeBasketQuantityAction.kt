/*
 * Adapts the basket view model into a (LineItem, Int) callback that forwards a new quantity for a
 * line item.
 */
package com.calsanix.ui.views.screens.checkout.basket

import com.calsanix.domain.model.checkout.LineItem
import com.calsanix.ui.views.screens.basket.BasketViewModel

class ChangeBasketQuantityAction(private val viewModel: BasketViewModel) : (LineItem, Int) -> Unit {
    override fun invoke(lineItem: LineItem, quantity: Int) {
        viewModel.changeBasketQuantity(
            lineItem,
            quantity
        )
    }
}
