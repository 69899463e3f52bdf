/*
 * Lays out screen content in a full-size column that can reserve space for the status bar, a top
 * app bar, a bottom app bar and the navigation bar, each switched by its own flag. The app-bar
 * spacers read visibility from the main view model's bar configuration flows, so they recompose to
 * appBarHeight or zero as the bars show or hide. The caller's content gets whatever height the
 * spacers leave.
 */
package com.calsanix.ui.views.reusable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calsanix.ui.views.screens.main.MainViewModel

/**
 * Shared by both app-bar spacers: each is either this tall or zero.
 */
val appBarHeight: Dp = 56.dp

@Composable
fun ContentInset(
    modifier: Modifier = Modifier,
    mainViewModel: MainViewModel,
    statusBarInset: Boolean = true,
    topBarInset: Boolean = true,
    bottomBarInset: Boolean = true,
    navigationBarInset: Boolean = true,
    content: @Composable () -> Unit
) {
    val topBarConfiguration by mainViewModel.topBarConfiguration.collectAsState()
    // A null configuration counts as hidden, so until one is set the matching spacer takes no
    // height.
    val topBarVisible = topBarConfiguration?.isVisible ?: false
    val bottomBarConfiguration by mainViewModel.bottomBarConfiguration.collectAsState()
    val bottomBarVisible = bottomBarConfiguration?.isVisible ?: false

    Column(
        modifier = Modifier
            .fillMaxSize()
            // Click handler without ripple that does nothing
            .composed {
                // Turns the whole column into a click target that does nothing and shows no
                // ripple, so taps on empty areas are consumed here. composed is needed because
                // remember must run inside composition.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {}
            }
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (statusBarInset) {
            StatusBarInset()
        }
        // The flag only decides whether the spacer exists; its height still follows the bar's live
        // visibility: 56.dp when shown, 0.dp when hidden.
        if (topBarInset) {
            Spacer(
                Modifier
                    .height(if (topBarVisible) appBarHeight else 0.dp)
                    .background(Color.Transparent))
        }
        // weight(1f) gives content the height left over. With both app bars visible and the other
        // insets off, an 800.dp column leaves 688.dp.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
        if (bottomBarInset)
            Spacer(
                Modifier
                    .height(if (bottomBarVisible) appBarHeight else 0.dp)
                    .background(Color.Transparent))
        // Tracks the system inset directly, so it is zero where no navigation bar is present.
        if (navigationBarInset)
            Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}
