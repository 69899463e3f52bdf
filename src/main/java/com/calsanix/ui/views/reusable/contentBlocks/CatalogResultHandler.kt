/*
 * Routes a fetch result of any payload type to handlePotentialError together with the view model's
 * snackbarManager.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.extensions.handlePotentialError

class CatalogResultHandler(
    private val viewModel: ContentBlocksViewViewModel
) {
    suspend fun handle(result: ManagerResult<*>) {
        result.handlePotentialError(viewModel.snackbarManager)
    }
}
