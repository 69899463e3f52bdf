/*
 * Publishes a basket-change snackbar through the view model's snackbarService, with text chosen by
 * the quantity given at construction.
 */
package com.calsanix.ui.views.screens.productDetails

import com.calsanix.R
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.managers.snackbar.SnackbarText

class BasketChangeNotifier(
    private val viewModel: ProductDetailsViewModel,
    private val newQuantity: Int
) {
    suspend operator fun invoke() {
        // The else branch returns before publishEvent runs, so quantities such as 2 or -1 publish
        // nothing.
        viewModel.snackbarService.publishEvent(
            when(newQuantity) {
                0 -> SnackbarEvent.BasketChange(
                    text = SnackbarText.ResourceText(R.string.product_basket_toast_removed)
                )
                1 -> SnackbarEvent.BasketChange(
                    text = SnackbarText.ResourceText(R.string.product_basket_toast_initial)
                )
                else -> return
            }
        )
    }
}
