/*
 * Declares a composable with no parameters whose body draws nothing.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.runtime.Composable

@Composable
fun ContentBlockRecipeShoppingListView() {
}
