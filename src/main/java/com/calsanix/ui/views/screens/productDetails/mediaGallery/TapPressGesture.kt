/*
 * Runs the onPress callback in the same press gesture scope, passing it the position where the
 * pointer first went down.
 */
package com.calsanix.ui.views.screens.productDetails.mediaGallery

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

internal suspend fun PressGestureScope.tapOnPress(
    onPress: suspend PressGestureScope.(Offset) -> Unit,
    down: PointerInputChange,
) {
    onPress.invoke(this, down.position)
}
