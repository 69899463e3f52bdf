package com.calsanix.ui.views.reusable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity

import com.calsanix.ui.views.screens.main.MainViewModel

/**
 * Sheet that fills the screen below a top spacer. Both fractions are of the available height and
 * should stay within 0 to 1.
 */
@Composable
fun SheetInset(mainViewModel: MainViewModel, height: Float = 0.5f, heightWithKeyboard: Float = 0.8f, content: @Composable () -> Unit) {
    ContentInset(
        mainViewModel = mainViewModel,
        topBarInset = false,
        bottomBarInset = false,
        content = {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Leaves more room for the sheet while the keyboard is open
                Spacer(modifier = Modifier
                    .fillMaxHeight(when {
                        // The IME bottom inset is above zero only while the keyboard is shown. The
                        // spacer takes the remaining fraction, so heightWithKeyboard 0.8 leaves a
                        // 0.2 spacer, and height is treated the same way.
                        WindowInsets.ime.getBottom(LocalDensity.current) > 0 -> 1 - heightWithKeyboard
                        else -> 1 - height
                    })
                )

                // Content is laid out after the spacer, so it starts where the spacer ends.
                content()
            }
        }
    )
}
