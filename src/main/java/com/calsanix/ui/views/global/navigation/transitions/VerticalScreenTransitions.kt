/*
 * Animates a destination that uses this style by sliding it vertically. Each of the four
 * transitions runs for 300 ms with FastOutSlowInEasing. Every offset lambda returns the full
 * height unchanged. So entering screens always rise from below and leaving screens always drop
 * downward, whether navigation goes forward or back.
 */
package com.calsanix.ui.views.global.navigation.transitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.spec.DestinationStyle

object VerticalScreenTransitions : DestinationStyle.Animated {

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition(): EnterTransition {
        return slideInVertically(
            animationSpec = tween(
                300,
                easing = FastOutSlowInEasing
            )
        ) {
            // The offset is the full height, so on 2000 px tall content the screen starts 2000 px
            // below, just out of view, and rises to 0.
            it
        }
    }

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.exitTransition(): ExitTransition {
        return slideOutVertically(
            animationSpec = tween(
                300,
                easing = FastOutSlowInEasing
            )
        ) {
            // A positive height moves the leaving screen down out of view, not up.
            it
        }
    }

    /**
     * This facilitates the animation during a "back" gesture, in case this destination is the one
     * being navigated to
     */
    override fun AnimatedContentTransitionScope<NavBackStackEntry>.popEnterTransition(): EnterTransition {
        return slideInVertically(
            animationSpec = tween(
                300,
                easing = FastOutSlowInEasing
            )
        ) {
            // This uses the same bottom-edge offset as the forward enter, so a screen returned to
            // by "back" also rises from below.
            it
        }
    }

    /**
     * This facilitates the animation during a "back" gesture, in case this destination is the one
     * being navigated from
     */
    override fun AnimatedContentTransitionScope<NavBackStackEntry>.popExitTransition(): ExitTransition {
        return slideOutVertically(
            animationSpec = tween(
                300,
                easing = FastOutSlowInEasing
            )
        ) {
            // Like the forward exit, this drops the screen downward by its full height.
            it
        }
    }
}
