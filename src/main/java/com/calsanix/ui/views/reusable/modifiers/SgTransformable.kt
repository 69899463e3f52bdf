package com.calsanix.ui.views.reusable.modifiers

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.TransformableState
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.debugInspectorInfo
import java.util.concurrent.CancellationException
import kotlin.math.PI
import kotlin.math.abs

/**
 * Waits for two pointers to be present on the screen. Use `requireUnconsumed ==
 * true` to ignore gestures that have been consumed by other handlers.
 */
private suspend fun AwaitPointerEventScope.awaitTwoDowns(requireUnconsumed: Boolean) {
    var firstDown: PointerId? = null
    do {
        val event = awaitPointerEvent()
        // Only the first pointer id is remembered across events, so it counts as one down when a
        // new event starts.
        var downCount = if (firstDown != null) 1 else 0
        event.changes.forEach { change ->
            val wasPressed = if (requireUnconsumed) change.changedToDown() else change.changedToDownIgnoreConsumed()
            val wasReleased = if (requireUnconsumed) change.changedToUp() else change.changedToUpIgnoreConsumed()
            // Releasing the tracked pointer clears it, so another press is needed before two are
            // counted.
            if (wasReleased && firstDown == change.id) {
                firstDown = null
                downCount -= 1
            }
            if (wasPressed) {
                firstDown = change.id
                downCount += 1
            }
        }
    } while (downCount <= 1)
}

/**
 * A pointer input handler that observes multitouch zoom and rotation gestures,
 * and "consumes" that gesture by taking all the touches involved.
 *
 * @param panZoomLock If true, rotation is suppressed for the rest of the gesture
 * when the touch slop was broken through without a significant rotation.
 * @param state The state whose transformation is driven by the gesture.
 */
internal suspend fun PointerInputScope.detectZoom(
    panZoomLock: State<Boolean>,
    state: State<TransformableState>
) {
    var rotation = 0f
    var zoom = 1f
    var pan = Offset.Zero

    // Set once the accumulated motion has broken through the touch slop.
    var pastTouchSlop = false

    val touchSlop = viewConfiguration.touchSlop

    // Whether rotation is locked out for the rest of this gesture.
    var lockedToPanZoom = false

    awaitPointerEventScope {
        // Wait for two pointers to press down before handling the gesture.
        awaitTwoDowns(false)
    }
    try {
        // The state is read once per gesture, so a new state passed in takes effect from the next
        // gesture.
        val currentStateTransform = state.value
        currentStateTransform.transform(MutatePriority.UserInput) {
            awaitPointerEventScope {
                do {
                    val event = awaitPointerEvent()
                    // If any change is consumed by another handler, this gesture is over.
                    if (event.changes.any { it.isConsumed }) {
                        break
                    }

                    var effectiveRotation = event.calculateRotation()
                    val effectiveZoom = event.calculateZoom()
                    val effectivePan = event.calculatePan()

                    if (!pastTouchSlop) {
                        // Accumulate the motion until it breaks through the touch slop
                        zoom *= effectiveZoom
                        rotation += effectiveRotation
                        pan += effectivePan

                        // calculate the travel distances
                        val centroidSize = event.calculateCentroidSize(false)
                        // Zoom travel is how far the centroid radius has grown or shrunk; zoom 1.1
                        // at centroidSize 100 gives 10 px.
                        val motionZoom = abs(1 - zoom) * centroidSize
                        // Converts accumulated rotation in degrees to arc length at the centroid
                        // radius, so it compares with touchSlop in pixels; 5 degrees at
                        // centroidSize 100 gives about 8.7 px.
                        val motionRotate = abs(rotation * PI.toFloat() * centroidSize / 180f)
                        val motionPan = pan.getDistance()

                        if (motionZoom > touchSlop || motionRotate > touchSlop || motionPan > touchSlop) {
                            // The rotation lock is decided only once, when the slop is first
                            // broken, and then holds until the gesture ends.
                            pastTouchSlop = true
                            // If the user doesn't want to rotate when zooming or panning, don't rotate
                            lockedToPanZoom = panZoomLock.value && motionRotate < touchSlop
                        }
                    }

                    // Once through the touch slop, apply the changes and consume them
                    if (pastTouchSlop) {
                        if (lockedToPanZoom) {
                            // Rotation is zeroed before the no-change check, so a rotate-only
                            // event causes no transform while locked.
                            effectiveRotation = 0f
                        }
                        if ((effectiveZoom != 1f || effectiveRotation != 0f || effectivePan != Offset.Zero)) {
                            transformBy(effectiveZoom, effectivePan, effectiveRotation)
                        }
                        // Consuming moved pointers makes other handlers, including this one's
                        // consumed check, treat the touches as taken.
                        event.changes.forEach {
                            if (it.positionChanged()) {
                                it.consume()
                            }
                        }
                    }
                } while (event.changes.any { it.pressed })
            }
        }
    } catch (e: CancellationException) {
        // Gesture is cancelled
    }
}

/**
 * Enable pan and rotation of an element
 *
 * @param state The current state of the zoomable translate and rotate state
 * @param lockRotationOnZoomPan Set to true in order to require a rotate gesture
 * only takes effect if no pan or zoom gesture has already kicked in (ie rotation
 * needs to happen at the start of interaction)
 * @param enabled Set to false to not handle zoom
 * @param onGestureCompleted If not null, will be invoked when the gesture
 * completes (ie when the user stops touching the screen).
 */
fun Modifier.transformableCustom(
    state: TransformableState,
    lockRotationOnZoomPan: Boolean = false,
    enabled: Boolean = true,
    onGestureCompleted: (() -> Unit)? = null,
): Modifier =
    composed(
        inspectorInfo = debugInspectorInfo {
            name = "transformableCustom"
            properties["state"] = state
            properties["enabled"] = enabled
            properties["lockRotationOnZoomPan"] = lockRotationOnZoomPan
        }
    ) {
        val updatedState = rememberUpdatedState(state)
        val updatePanZoomLock = rememberUpdatedState(lockRotationOnZoomPan)
        // Remembered once with the Unit key, so the block never restarts; changing state or lock
        // values reach it through the updated State wrappers.
        val block: suspend PointerInputScope.() -> Unit = remember {
            {
                forEachGesture {
                    detectZoom(updatePanZoomLock, updatedState)
                    // Runs after every detectZoom return, including a break on consumed input or a
                    // cancelled transform.
                    onGestureCompleted?.invoke()
                }
            }
        }
        if (enabled) {
            // With enabled false no pointer handling is attached, and any running gesture loop is
            // dropped.
            Modifier.pointerInput(Unit, block)
        } else {
            Modifier
        }
    }
