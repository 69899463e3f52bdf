/*
 * Supplies lazy-list item lambdas that add bottom spacing inside a list. One is sized to the
 * navigation-bar inset, and the other delegates to BottomBarInset.
 */
package com.calsanix.ui.views.reusable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Height follows the system navigation-bar inset, and is zero when there is none.
 */
internal val navigationBarInsetItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
}

internal val bottomBarInsetItem: @Composable LazyItemScope.() -> Unit = {
    BottomBarInset()
}
