/*
 * Forwards a carousel add-to-basket result, with the view model's snackbar manager, to
 * handlePotentialError; nothing else happens here.
 */
package com.calsanix.ui.views.screens.productDetails

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.extensions.handlePotentialError
import kotlin.Unit

internal suspend fun handleCarouselAddToBasketResult(
    model: ProductDetailsViewModel,
    result: ManagerResult<Unit>
) {
    result.handlePotentialError(model.snackbarManager)
}
