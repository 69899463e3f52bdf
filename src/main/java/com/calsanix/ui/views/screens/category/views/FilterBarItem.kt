/*
 * Renders the filter bar in a lazy list item from observed state: total results, active filter
 * count and catalog loading state, plus a callback that opens the filters.
 */
package com.calsanix.ui.views.screens.category.views

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.catalog.CatalogLoadingState
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.reusable.catalog.FilterBar

@Composable
fun LazyItemScope.FilterBarItem(
    totalResultsState: State<Int?>,
    filterConditionsCountState: State<Int>,
    loadingState: State<CatalogLoadingState>,
    market: Market,
    onShowFilters: () -> Unit,
) {
    // A null total shows as 0 while the bar stays loading; loading ends only when a total exists
    // and the catalog state is Finished.
    val totalResults = totalResultsState.value ?: 0
    val filterConditionsCount = filterConditionsCountState.value

    FilterBar(
        market = market,
        count = totalResults,
        filters = filterConditionsCount,
        isLoading = totalResultsState.value == null || loadingState.value != CatalogLoadingState.Finished,
        navigateToFilters = onShowFilters,
        modifier = Modifier.padding(start = 12.dp, top = 38.dp, end = 12.dp)
    )
}
