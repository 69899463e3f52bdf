/*
 * Holds two ready-made composable lambdas for the checkout screen: a FAQ block and a 48dp spacer.
 * Both draw on the sand20 background, so they sit on the same colour as each other.
 */
package com.calsanix.ui.views.screens.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.screens.basket.common.FaqView

/**
 * Padding comes before background, so the 16dp top gap stays uncoloured and only the FAQ area gets
 * the sand20 fill.
 */
val faqSection: @Composable () -> Unit = {
    FaqView(
        modifier = Modifier
            .padding(top = 16.dp)
            .background(AppColor.sand20),
    )
}

/**
 * Fills the full width, giving a coloured 48dp gap across the screen.
 */
val spacerSection: @Composable () -> Unit = {
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(AppColor.sand20),
    )
}
