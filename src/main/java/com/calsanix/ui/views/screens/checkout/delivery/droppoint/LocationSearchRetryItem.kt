/*
 * Shows a retry view as a lazy list item, stretched to full width with 24dp horizontal padding and
 * aligned to the top start. A retry runs searchLocations again with the term held in
 * lastUsedSearchTerm.
 */
package com.calsanix.ui.views.screens.checkout.delivery.droppoint

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calsanix.ui.views.reusable.RetryFailedLoadingView

internal class LocationSearchRetryItem(
    private val searchLocations: (String) -> Unit,
    private val lastUsedSearchTerm: MutableState<String>,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The term is read when the retry fires, not when the item is composed, so the latest
            // value is used.
            RetryFailedLoadingView(
                onRetry = {
                    // Repeats the last search that was run
                    searchLocations(lastUsedSearchTerm.value)
                }
            )
        }
    }
}
