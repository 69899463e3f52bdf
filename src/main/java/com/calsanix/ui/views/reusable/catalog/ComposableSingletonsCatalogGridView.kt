/*
 * Holds one stored composable lambda that adds a blank spacer 28 dp tall when it runs inside a
 * lazy list item scope.
 */
package com.calsanix.ui.views.reusable.catalog

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsCatalogGridView {
    /**
     * The property is created once with the object, so every reference returns the same lambda
     * instance.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(28.dp))
    }
}
