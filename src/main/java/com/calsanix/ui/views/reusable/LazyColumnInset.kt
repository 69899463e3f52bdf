package com.calsanix.ui.views.reusable

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A LazyColumn that scrolls under the status bar, the top bar, the bottom bar and the system
 * navigation bar: with [applyTopInset] its first item is as tall as the status bar plus the top
 * bar (drawn in [insetColor]), and with [applyBottomInset] its last items are as tall as the
 * bottom bar plus the navigation bar. [bottomPadding] adds free space after the content.
 */
@Composable
fun LazyColumnInset(
    modifier: Modifier = Modifier,
    applyTopInset: Boolean = true,
    applyBottomInset: Boolean = true,
    userScrollEnabled: Boolean = true,
    insetColor: Color = Color.Transparent,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    bottomPadding: Dp = 0.dp,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    content: LazyListScope.() -> Unit,
) {
    // contentPadding is added on top of the inset items.
    LazyColumn(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        reverseLayout = reverseLayout,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
    ) {
        // The top inset is an item, so it scrolls away with the content and takes index 0 in
        // state.
        if (applyTopInset) {
            item {
                Column(Modifier.background(insetColor)) {
                    StatusBarInset()
                    TopBarInset()
                }
            }
        }
        // With applyTopInset the caller's items start at index 1 in state.
        content()
        // Added only for a positive padding, so no empty item is added.
        if (bottomPadding > 0.dp) {
            item { Spacer(Modifier.height(bottomPadding)) }
        }
        // The bottom bar and the navigation bar are two separate items after the content.
        if (applyBottomInset) {
            item(content = bottomBarInsetItem)
            item(content = navigationBarInsetItem)
        }
    }
}
