package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Keeps the shopping list item as a single stored lambda that every reference shares.
 */
object `ComposableSingletons$ContentBlockViewKt` {

    // List item showing the recipe shopping list block
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        ContentBlockRecipeShoppingListView()
    }
}
