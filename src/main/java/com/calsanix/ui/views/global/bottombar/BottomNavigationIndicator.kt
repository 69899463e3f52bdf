/*
 * Draws a 32 by 2 dp brown bar at the top-start corner of a box filling the available height,
 * marking a bottom navigation item; being an AnimatedVisibilityScope extension, it can only be
 * called inside that scope's content.
 */
package com.calsanix.ui.views.global.bottombar

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calsanix.ui.views.global.theme.AppColor

@Composable
fun AnimatedVisibilityScope.BottomNavigationIndicator() {
    Box(
        modifier = Modifier.fillMaxHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        Box(modifier = Modifier
            .width(32.dp)
            .height(2.dp)
            .background(AppColor.brown80))
    }
}
