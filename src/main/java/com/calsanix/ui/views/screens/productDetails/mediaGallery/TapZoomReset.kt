/*
 * Handles double taps by toggling the scale between 1 and the maximum zoom factor and zeroing both
 * pan offsets.
 */
package com.calsanix.ui.views.screens.productDetails.mediaGallery

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend inline fun PointerInputScope.detectTapZoomReset(
    scale: MutableFloatState,
    maxZoomFactor: Float,
    x: MutableFloatState,
    y: MutableFloatState,
) {
    detectTapGesturesUnconsumed(
        // Toggles between no zoom and the maximum zoom, re-centering the content.
        onDoubleTap = {
            if (scale.floatValue == 1f) {
                scale.floatValue = maxZoomFactor
            } else {
                scale.floatValue = 1f
            }
            x.floatValue = 0f
            y.floatValue = 0f
        },
    )
}
