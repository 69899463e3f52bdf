package com.calsanix.ui.views.reusable.contentBlocks

import android.content.Context
import com.calsanix.domain.model.product.ShareIdentifier
import com.calsanix.domain.model.tracking.TrackingKey
import com.calsanix.managers.ShareManager
import kotlin.jvm.internal.Ref

/**
* Marks the snackbar action as pressed, tracks it and opens the share action.
*/
private suspend fun ContentBlocksViewViewModel.shareFromScreenshot(
    hasUserPressedAction: Ref.BooleanRef,
    shareIdentifier: ShareIdentifier,
    context: Context,
) {
    // The flag is set first so the caller can tell a pressed action from a dismissed snackbar,
    // even if sharing later throws.
    hasUserPressedAction.element = true
    // Tracking runs before the share sheet opens.
    sharingSnackbarTracking(TrackingKey.ShareSnackbarAction.Share, shareIdentifier)
    ShareManager.showShareAction(context, shareIdentifier)
}
