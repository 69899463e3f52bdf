/*
 * Composes EmptyView with the current lastUsedSearchTerm value as a lazy list item; reading the
 * state during composition makes the item recompose when that term changes.
 */
package com.calsanix.ui.views.screens.checkout.delivery.droppoint

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class LocationSearchEmptyItem(
    private val lastUsedSearchTerm: MutableState<String>,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        EmptyView(lastUsedSearchTerm.value)
    }
}
