package com.calsanix.ui.views.reusable.contentBlocks

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.extensions.handlePotentialError

/**
* Handles the result of toggling a favorite.
*
* Delegates to [handlePotentialError] with the snackbar manager.
*
* @param result The [ManagerResult] from the favorite operation.
*/
private suspend fun ContentBlocksViewViewModel.handleFavoriteResult(result: ManagerResult<Unit>) {
    // Only failures are reported, as a snackbar; a successful toggle shows nothing.
    result.handlePotentialError(snackbarManager)
}
