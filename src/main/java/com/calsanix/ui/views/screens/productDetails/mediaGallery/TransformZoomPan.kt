/*
 * Applies pinch and drag gestures to the shared zoom and pan states. The scale stays between 1 and
 * the maximum factor. Each offset stays within half of how far the scaled content extends past the
 * box on that axis, so at scale 1 both offsets are held at 0. For a 400 px wide box at scale 2, x
 * is kept between -200 and 200 px, and y works the same way using the box height.
 */
package com.calsanix.ui.views.screens.productDetails.mediaGallery

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.abs

internal suspend inline fun PointerInputScope.detectTransformZoomPan(
    boxScope: BoxWithConstraintsScope,
    scale: MutableFloatState,
    x: MutableFloatState,
    y: MutableFloatState,
    maxZoomFactor: Float,
) {
    val maxWidthInPixels = boxScope.maxWidth.toPx()
    
    detectTransformGesturesUnconsumed(
        maxWidthInPixels,
        scale,
        x,
        onGesture = { _, pan, zoom, _ ->
            
            scale.floatValue = (if (scale.floatValue < 1f) {
                // A scale that is already below 1 or above the maximum snaps to that bound for
                // this event and ignores the gesture's zoom.
                1f
            } else if (scale.floatValue > maxZoomFactor) {
                maxZoomFactor
            } else {
                // When the scale is in range, the zoom multiplies it before clamping, so 2.5 × 1.5
                // with a maximum of 3 gives 3.
                scale.floatValue * zoom
            }).coerceIn(
                minimumValue = 1f,
                maximumValue = maxZoomFactor,
            )
            
            // Limit panning to the area covered by the zoomed content.
            x.floatValue = (x.floatValue + pan.x).coerceIn(
                minimumValue = (boxScope.maxWidth.toPx() - boxScope.maxWidth.toPx() * scale.floatValue) * 0.5f,
                maximumValue = abs(boxScope.maxWidth.toPx() - (boxScope.maxWidth.toPx() * scale.floatValue)) * 0.5f,
            )
            
            y.floatValue = (
                y.floatValue + pan.y
            ).coerceIn(
                minimumValue = (
                    boxScope.maxHeight - boxScope.maxHeight * scale.floatValue
                ).toPx() * 0.5f,
                maximumValue = abs(
                    (
                        boxScope.maxHeight - boxScope.maxHeight * scale.floatValue
                    ).toPx()
                ) * 0.5f,
            )
            
        },
    )
}
