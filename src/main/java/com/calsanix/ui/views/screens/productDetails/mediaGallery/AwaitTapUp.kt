/*
 * Waits inside pointer input until the pointer lifts, returning the up change, or null if the
 * gesture is cancelled.
 */
package com.calsanix.ui.views.screens.productDetails.mediaGallery

import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange

internal suspend fun AwaitPointerEventScope.awaitTapUp() =
    waitForUpOrCancellation()
