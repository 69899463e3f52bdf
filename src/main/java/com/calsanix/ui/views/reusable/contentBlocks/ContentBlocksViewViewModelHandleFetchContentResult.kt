package com.calsanix.ui.views.reusable.contentBlocks

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.extensions.handlePotentialError

/**
* Handles the result of fetching content blocks.
*
* Delegates to [handlePotentialError] with the snackbar manager.
*
* @param result The [ManagerResult] from the content fetch operation.
*/
private suspend fun ContentBlocksViewViewModel.handleFetchContentResult(result: ManagerResult<*>) {
    // The star projection accepts any payload type, since only the error state is inspected here.
    result.handlePotentialError(snackbarManager)
}
