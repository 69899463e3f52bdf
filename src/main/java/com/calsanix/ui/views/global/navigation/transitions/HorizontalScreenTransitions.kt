/*
 * Sets the app-wide default screen animations for the root navigation graph as four horizontal
 * slides, each lasting 300 ms with FastOutSlowInEasing. Going forward, the new screen comes in
 * from the right and the old one leaves to the left. Going back reverses this.
 */
package com.calsanix.ui.views.global.navigation.transitions

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import com.ramcosta.composedestinations.animations.defaults.RootNavGraphDefaultAnimations

val horizontalScreenTransitions = RootNavGraphDefaultAnimations(
    enterTransition = {
        slideInHorizontally(
            animationSpec = tween(
                300,
                easing = FastOutSlowInEasing
            )
        ) {
            // The offset is the full width, so on a 1080 px wide screen the new screen starts 1080
            // px to the right, just out of view, and slides to 0.
            it
        }
    },
    exitTransition = {
        slideOutHorizontally(
            animationSpec = tween(
                300,
                easing = FastOutSlowInEasing
            )
        ) {
            -it
        }
    },
    popEnterTransition = {
        slideInHorizontally(
            animationSpec = tween(
                300,
                easing = FastOutSlowInEasing
            )
        ) {
            -it
        }
    },
    popExitTransition = {
        slideOutHorizontally(
            animationSpec = tween(
                300,
                easing = FastOutSlowInEasing
            )
        ) {
            // A positive width moves the leaving screen off the right edge, the reverse of the
            // forward exit's -it.
            it
        }
    }
)
