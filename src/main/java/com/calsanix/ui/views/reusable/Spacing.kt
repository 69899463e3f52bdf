package com.calsanix.ui.views.reusable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity

import com.calsanix.extensions.pxToDp

/**
 * Transparent spacer with the height of the app bar
 */
@Composable
fun BottomBarInset() {
    // Uses appBarHeight, the same height as TopBarInset.
    Spacer(modifier = Modifier.height(appBarHeight).background(Color.Transparent))
}

/**
 * Used to offset the content layer by 1 status bar
 */
@Composable
fun StatusBarInset() {
    // Density is needed to read the inset in pixels.
    val ld = LocalDensity.current
    val topInset = WindowInsets.systemBars.getTop(ld)

    // getTop returns pixels, so it is converted to dp before being used as a height.
    Spacer(modifier = Modifier.height(topInset.pxToDp()).background(Color.Transparent))
}

/**
 * Transparent spacer with the height of the app bar
 */
@Composable
fun TopBarInset() {
    Spacer(modifier = Modifier.height(appBarHeight).background(Color.Transparent))
}
