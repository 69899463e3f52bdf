package com.calsanix.ui.views.reusable.modifiers

import android.content.res.Configuration
import android.os.SystemClock
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Calls [onVisibleEvent] when the element is laid out within the screen height (from the given
 * [configuration]) extended by [extraDistance] below the screen, so content can be loaded a bit
 * before it scrolls into view. Events come at most once per [intervalMillis].
 */
fun Modifier.isViewOnScreen(
    configuration: Configuration,
    intervalMillis: Int,
    extraDistance: Dp,
    onVisibleEvent: () -> Unit,
): Modifier = composed {
    val density = LocalDensity.current
    val currentOnVisibleEvent by rememberUpdatedState(onVisibleEvent)
    // A one-element array keeps the last event time across layout callbacks without triggering
    // recomposition.
    val lastEventTime = remember { longArrayOf(0L) }
    onGloballyPositioned { coordinates ->
        if (!coordinates.isAttached) return@onGloballyPositioned
        val bounds = Rect(coordinates.positionInWindow(), coordinates.size.toSize())
        // An 800 dp screen plus 200 dp extra at density 2 gives 2000 px.
        val visibleHeight = with(density) { configuration.screenHeightDp.dp.toPx() + extraDistance.toPx() }
        // Any overlap with the extended area counts. The check only reruns when the element's
        // layout or position changes.
        if (bounds.bottom > 0f && bounds.top < visibleHeight) {
            val now = SystemClock.elapsedRealtime()
            // Zero means no event yet, so the first visible layout always fires. Later ones need
            // intervalMillis to have passed.
            if (lastEventTime[0] == 0L || now - lastEventTime[0] >= intervalMillis) {
                lastEventTime[0] = now
                currentOnVisibleEvent()
            }
        }
    }
}
