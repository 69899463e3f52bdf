/*
 * Holds one composable lazy-list item body that draws FaqView on a sand20 background.
 */
package com.calsanix.ui.views.screens.basket

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.screens.basket.common.FaqView

/**
 * The LazyItemScope receiver lets a LazyColumn item call run this lambda directly.
 */
internal val basketScreenFaq: @Composable LazyItemScope.() -> Unit = {
    FaqView(Modifier.background(AppColor.sand20))
}
