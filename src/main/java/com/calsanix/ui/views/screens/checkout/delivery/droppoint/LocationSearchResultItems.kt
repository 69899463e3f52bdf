/*
 * Renders one drop-point search result row for a given index in a lazy list. The row takes the
 * location at that index and shows it inside a padded column, with skeleton colors provided.
 * Tapping the row selects the location, then scrolls the list back to its first item.
 */
package com.calsanix.ui.views.screens.checkout.delivery.droppoint

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calsanix.domain.model.checkout.Location
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.SgDivider
import com.calsanix.ui.views.reusable.modifiers.LocalSkeletonColor
import com.calsanix.ui.views.reusable.modifiers.LocalSkeletonHighlightColor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LocationSearchResultItems(
    private val items: List<Location>,
    private val isLoading: Boolean,
    private val market: Market,
    private val showOpeningHoursOnSearchResults: Boolean,
    private val selectLocation: (Location) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // Throws if index is outside items, so the item count the caller registers with the lazy
        // list must equal items.size.
        val item = items[index]

        // Scopes the skeleton colors to this row, so anything inside reads sand30 and sand20 for
        // LocalSkeletonColor and LocalSkeletonHighlightColor.
        CompositionLocalProvider(
            LocalSkeletonColor provides AppColor.sand30,
            LocalSkeletonHighlightColor provides AppColor.sand20,
        ) {
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp)) {
                // Opening hours are passed only when showOpeningHoursOnSearchResults is true and
                // null otherwise. The same isLoading flag applies to every row.
                LocationSearchResultItemView(
                    isLoading = isLoading,
                    name = item.name,
                    distance = item.distance,
                    street = item.street,
                    postalCodeAndCity = item.postalCodeAndCity,
                    market = market,
                    openingHours = if (showOpeningHoursOnSearchResults) item.openingHours else null,
                ) {
                    // The selection runs synchronously first. The scroll has to be launched in
                    // coroutineScope because animateScrollToItem suspends, so it runs after the
                    // click handler has returned.
                    selectLocation(item)
                    // Scroll back to the top once a location has been picked
                    coroutineScope.launch {
                        listState.animateScrollToItem(0)
                    }
                }

                // A divider follows every row, including the last one.
                SgDivider()
            }
        }
    }
}
