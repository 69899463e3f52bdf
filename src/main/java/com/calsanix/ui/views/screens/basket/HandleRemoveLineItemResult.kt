/*
 * Routes a line-item removal result through handlePotentialError with the view model's snackbar
 * manager.
 */
package com.calsanix.ui.views.screens.basket

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.extensions.handlePotentialError

internal suspend fun BasketViewModel.handleRemoveLineItemResult(result: ManagerResult<Unit>) {
    result.handlePotentialError(snackbarManager)
}
