/*
 * Invoking the handler passes a ManagerResult<Unit> and the model's snackbarManager to
 * handlePotentialError, and suspends until that call returns.
 */
package com.calsanix.ui.views.screens.basket

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.extensions.handlePotentialError

internal class ToggleFavoriteResultHandler(
    private val model: BasketViewModel
) {
    suspend operator fun invoke(result: ManagerResult<Unit>) {
        result.handlePotentialError(model.snackbarManager)
    }
}
