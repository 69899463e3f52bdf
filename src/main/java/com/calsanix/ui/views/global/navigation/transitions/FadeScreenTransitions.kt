package com.calsanix.ui.views.global.navigation.transitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * Forward navigation to or from this destination switches instantly with no animation, and only a
 * back navigation fades it in or out.
 */
object FadeScreenTransitions : DestinationStyle.Animated {

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition(): EnterTransition {
        return EnterTransition.None
    }

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.exitTransition(): ExitTransition {
        return ExitTransition.None
    }

    /**
     * This facilitates the animation during a "back" gesture, in case this destination is the one
     * being navigated to
     */
    override fun AnimatedContentTransitionScope<NavBackStackEntry>.popEnterTransition(): EnterTransition {
        // Runs when a back navigation returns to this destination, so a popped screen is revealed
        // by a fade rather than a slide.
        return fadeIn()
    }

    /**
     * This facilitates the animation during a "back" gesture, in case this destination is the one
     * being navigated from
     */
    override fun AnimatedContentTransitionScope<NavBackStackEntry>.popExitTransition(): ExitTransition {
        return fadeOut()
    }
}
