/*
 * Passes the result of a quantity change, with the view model's snackbar manager, to
 * handlePotentialError and discards what it returns.
 */
package com.calsanix.ui.views.screens.basket

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.extensions.handlePotentialError

internal class ChangeBasketQuantityResultHandler(private val viewModel: BasketViewModel) {

    suspend operator fun invoke(result: ManagerResult<Unit>) {
        result.handlePotentialError(viewModel.snackbarManager)
    }
}
