/*
 * Responds to the share snackbar action: flags the press in the caller's shared reference, tracks
 * the share, then opens sharing for the selected variant's SKU in the current market.
 */
package com.calsanix.ui.views.screens.productDetails

import android.content.Context
import com.calsanix.domain.model.product.ShareIdentifier
import com.calsanix.domain.model.tracking.TrackingKey
import com.calsanix.managers.ShareManager
import kotlin.jvm.internal.Ref

internal suspend fun shareScreenshotAction(
    hasUserPressedAction: Ref.BooleanRef,
    model: ProductDetailsViewModel,
    context: Context,
) {
    // The write goes through the reference, so the caller sees the press.
    hasUserPressedAction.element = true

    model.sharingSnackbarTracking(TrackingKey.ShareSnackbarAction.Share)
    ShareManager.showShareAction(
        context,
        ShareIdentifier.variant(
            model.settings.market,
            model.viewState.value.selectedVariant.sku
        )
    )
}
