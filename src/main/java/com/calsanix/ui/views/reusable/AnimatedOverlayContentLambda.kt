/*
 * Defines animated-visibility content that fills all available space with a half-transparent brown
 * tint, for use as an overlay.
 */
package com.calsanix.ui.views.reusable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.calsanix.ui.views.global.theme.AppColor

/**
 * copy(alpha = .5f) replaces the colour's own alpha, so the tint always draws at half opacity.
 */
private val animatedOverlayContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(modifier = Modifier
        .fillMaxSize()
        .background(AppColor.brown90.copy(alpha = .5f)))
}
