/*
 * Turns the basket view model into a single-argument callback that removes the given line item.
 */
package com.calsanix.ui.views.screens.checkout.basket

import com.calsanix.domain.model.checkout.LineItem
import com.calsanix.ui.views.screens.basket.BasketViewModel

class RemoveLineItemAction(private val viewModel: BasketViewModel) : (LineItem) -> Unit {
    override fun invoke(lineItem: LineItem) {
        viewModel.removeLineItem(lineItem)
    }
}
