/*
 * Shows a full-screen background slideshow that cross-fades between drawable images, with optional
 * content placed in a half-transparent black layer above them. The slideshow type picks the image
 * list, and a saved index selects the current image. A keyed effect advances that index after a
 * three-second wait. Because the effect restarts whenever the index changes, each step schedules
 * the next one, which keeps the loop going.
 */
package com.calsanix.ui.views.screens.welcome

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.calsanix.R
import kotlinx.coroutines.delay

@Composable
fun SlideshowView(type: SlideshowType = SlideshowType.Welcome, content: (@Composable BoxScope.() -> Unit)? = null) {
    val images = images(type)
    // rememberSaveable keeps the index across configuration changes, so the slideshow resumes at
    // the same image instead of restarting at the first one.
    var backgroundImageIndex by rememberSaveable { mutableIntStateOf(0) }

    // Advance to the next image every 3 seconds, wrapping around at the end
    LaunchedEffect(key1 = backgroundImageIndex) {
        delay(3000)
        // Wraps to 0 at the last index. With the 7 welcome images, index 6 goes to 0, while any
        // other index steps by one, so 2 becomes 3.
        backgroundImageIndex = if (backgroundImageIndex >= images.lastIndex) 0 else backgroundImageIndex + 1
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Crossfade keeps the outgoing image while the new one fades in over 800 ms, so slides
        // blend rather than cut.
        Crossfade(
            targetState = backgroundImageIndex,
            animationSpec = tween(800),
            label = "SlideshowImageCrossfade"
        ) { currentIndex ->
            Image(
                painter = painterResource(id = images[currentIndex]),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }

        Surface(
            color = Color.Black.copy(alpha = 0.5f)
        ) {
            // The Surface lambda supplies no BoxScope, so the content is invoked with the outer
            // Box as its receiver.
            content?.invoke(this@Box)
        }
    }
}

/**
 * Maps each slideshow type to its drawable list, shown in this order: Welcome has 7 images and
 * Guest has 10.
 */
private fun images(slideshowType: SlideshowType): List<Int> = when (slideshowType) {
    SlideshowType.Welcome -> listOf(
        R.drawable.img_onboarding_2_welcome_clay,
        R.drawable.img_onboarding_2_welcome_driftwood,
        R.drawable.img_onboarding_2_welcome_flag,
        R.drawable.img_onboarding_2_welcome_flower,
        R.drawable.img_onboarding_2_welcome_keg_2,
        R.drawable.img_onboarding_2_welcome_straw,
        R.drawable.img_onboarding_2_welcome_swimming_pool
    )
    SlideshowType.Guest -> listOf(
        R.drawable.img_onboarding_1_token_details,
        R.drawable.img_onboarding_1_token_draw_site_2,
        R.drawable.img_onboarding_1_token_draw_site_3,
        R.drawable.img_onboarding_1_token_draw_site_4,
        R.drawable.img_onboarding_1_token_draw_site_5,
        R.drawable.img_onboarding_1_token_draw_site_6,
        R.drawable.img_onboarding_1_token_draw_site_7,
        R.drawable.img_onboarding_1_token_draw_site_8,
        R.drawable.img_onboarding_1_token_draw_site_9,
        R.drawable.img_onboarding_1_token_draw_site,
    )
}
