/*
 * Holds one shared composable lambda that a lazy list can use as an item that only inserts fixed
 * vertical spacing.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Being an object, it keeps a single lambda instance that every caller reuses.
 */
object `ComposableSingletons$ContentBlockHowToShoppingListViewKt` {

    // List item that only adds 48dp of vertical space
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(48.dp))
    }
}
