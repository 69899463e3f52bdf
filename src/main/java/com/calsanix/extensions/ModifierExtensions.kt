/*
 * Compose Modifier helpers for applying a modifier conditionally, sizing bottom sheets from the
 * screen height, pairing a click handler with replacement accessibility semantics, and clearing
 * focus on taps.
 */
package com.calsanix.extensions

import android.content.res.Resources
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.heightIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

fun Modifier.applyIf(shouldApply: Boolean, block: Modifier.() -> Modifier): Modifier = if (shouldApply) block() else this

fun Modifier.bottomSheetFullHeight(): Modifier {
    // The height comes from the system display metrics, so it is the whole screen height converted
    // to Dp, not the host window's size. Equal min and max pin the height.
    val height = Resources.getSystem().displayMetrics.heightPixels.pxToDp()
    return this.heightIn(height, height)
}

fun Modifier.bottomSheetHeightIn(
    systemBars: WindowInsets,
    localDensity: Density,
): Modifier {
    val height = Resources.getSystem().displayMetrics.heightPixels.pxToDp()
    val top = systemBars.getTop(localDensity).pxToDp()

    // The lower bound is fixed at 100.dp and the upper bound is the screen height minus the top
    // system-bar inset. For example, an 800.dp screen with a 24.dp status bar caps at 776.dp.
    return this.heightIn(100.dp, height - top)
}

fun Modifier.clickableAndClearAndSetSemantics(
    onClick: () -> Unit,
    contentDescription: String?,
    clickLabel: String?,
): Modifier {
    // A null contentDescription keeps the children's own semantics. Otherwise they are replaced by
    // one node that announces the description and exposes the click under clickLabel.
    val semanticsPart =
        if (contentDescription != null) {
            Modifier.clearAndSetSemantics {
                this.contentDescription = contentDescription
                // The action returns true to report the accessibility click as handled.
                onClick(
                    label = clickLabel,
                    action = {
                        onClick()
                        true
                    },
                )
            }
        } else {
            Modifier
        }

    // Touch clicks and accessibility clicks both call the same onClick.
    return clickable {
        onClick()
    }.then(semanticsPart)
}

/**
 * pointerInput is keyed on Unit, so the detector never restarts on recomposition and keeps the
 * focusManager it first captured.
 */
fun Modifier.closeKeyboardOnClickOutside(focusManager: FocusManager) =
    pointerInput(Unit) {
        detectTapGestures(
            onTap = {
                focusManager.clearFocus()
            },
        )
    }
