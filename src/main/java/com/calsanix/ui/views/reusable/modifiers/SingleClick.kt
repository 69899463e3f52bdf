package com.calsanix.ui.views.reusable.modifiers

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Reacts to a single tap only (no ripple), leaving multi-touch gestures such as zooming to the
 * modifiers around it. Does nothing while not [enabled].
 */
fun Modifier.singleClick(
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier = composed {
    val currentOnClick by rememberUpdatedState(onClick)
    // Keyed on enabled, so the detector restarts when it toggles. A new onClick takes effect
    // without a restart.
    pointerInput(enabled) {
        if (enabled) {
            detectTapGestures(onTap = { currentOnClick() })
        }
    }
}
