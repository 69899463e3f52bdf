package com.calsanix.ui.views.reusable.contentBlocks

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.extensions.handlePotentialError

/**
* Handles the result of adding an item to the basket.
*
* Delegates to [handlePotentialError] with the snackbar manager.
*
* @param result The [ManagerResult] from the add-to-basket operation.
*/
private suspend fun ContentBlocksViewViewModel.handleAddToBasketResult(result: ManagerResult<Unit>) {
    // Only a failure produces output here; a successful Unit result needs no further action.
    result.handlePotentialError(snackbarManager)
}
