/*
 * Shows content as an overlay while isShowing is true and hides it when the flag turns false. The
 * system back action closes the overlay by clearing that same flag.
 */
@file:JvmName("AnimatedOverlayContentKt")

package com.calsanix.ui.views.reusable

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntOffset

@Composable
fun AnimatedOverlayContent(
    isShowing: MutableState<Boolean>,
    content: @Composable () -> Unit,
) {
    val enterAnimationSpec = tween<IntOffset>(durationMillis = 300, easing = FastOutSlowInEasing)
    val exitAnimationSpec = tween<IntOffset>(durationMillis = 300, easing = FastOutSlowInEasing)
    AnimatedVisibility(
        visible = isShowing.value,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
    }

    // Offsets of { it } equal the content's full height, so it slides in from just below its
    // resting place and leaves the same way, over 300 ms each way.
    AnimatedVisibility(
        visible = isShowing.value,
        enter = slideInVertically(
            enterAnimationSpec,
            initialOffsetY = { it },
        ),
        exit = slideOutVertically(
            exitAnimationSpec,
            targetOffsetY = { it }
        ),
    ) {
        content.invoke()

        // Registered inside the animated block, so it is active only while the content is composed
        // and isShowing is true; clearing the flag starts the exit slide.
        BackHandler(isShowing.value) {
            isShowing.value = false
        }
    }
}
