/*
 * Hands a basket-quantity ManagerResult to handlePotentialError with the view model's
 * snackbarManager; success triggers nothing further here.
 */
package com.calsanix.ui.views.screens.productDetails

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.extensions.handlePotentialError

import kotlin.Unit

class BasketQuantityResultHandler(private val viewModel: ProductDetailsViewModel) {
    suspend operator fun invoke(result: ManagerResult<Unit>) {
        result.handlePotentialError(viewModel.snackbarManager)
    }
}
