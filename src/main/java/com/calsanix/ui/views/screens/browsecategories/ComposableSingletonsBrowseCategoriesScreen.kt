/*
 * Keeps the fixed item contents of the browse categories lazy list as values in a single object.
 * Each lambda is created once when the object initialises and the same instance is reused every
 * time the list adds that item. The items are a header, a 10dp sand divider and two 24dp vertical
 * spacers.
 */
package com.calsanix.ui.views.screens.browsecategories

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calsanix.ui.views.global.theme.AppColor

// Shared item contents of the browse categories list.
internal object ComposableSingletonsBrowseCategoriesScreen {

    /**
     * Shows BrowseCategoriesHeader and takes no parameters.
     */
    internal val headerItem: @Composable LazyItemScope.() -> Unit = {
        BrowseCategoriesHeader()
    }

    // Full-width sand coloured divider.
    internal val dividerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier
                .background(AppColor.sand20)
                .fillMaxWidth()
                .height(10.dp)
        )
    }

    /**
     * Has the same content as secondSpacerItem: 24dp of blank vertical space.
     */
    internal val firstSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(24.dp))
    }

    internal val secondSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(24.dp))
    }
}
