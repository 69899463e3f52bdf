package com.calsanix.ui.views.screens.checkout.delivery.droppoint

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.domain.model.checkout.Location
import com.calsanix.domain.model.store.StoreLocation
import com.calsanix.domain.model.user.Market
import com.calsanix.extensions.closeKeyboardOnClickOutside
import com.calsanix.extensions.bottomSheetFullHeight
import com.calsanix.extensions.withAlpha
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.bodyText
import com.calsanix.ui.views.global.theme.gibsonTypography
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.reusable.SgDivider
import kotlinx.collections.immutable.ImmutableList

@Composable
internal fun EmptyView(searchTerm: String?) {
    Column(
        Modifier
            .padding(horizontal = 24.dp)
            .padding(top = 48.dp)
            .fillMaxHeight()
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painterResource(R.drawable.ic_comment),
            contentDescription = null,
            tint = AppColor.brown80.withAlpha(0.5f),
        )

        // The message appears only for terms of at least two characters, which matches the length
        // at which a typed term is searched; shorter or null terms show just the icon.
        if ((searchTerm?.length ?: 0) > 1) {
            Column(
                Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    stringResource(R.string.no_stores_found_for, searchTerm ?: ""),
                    color = AppColor.brown60,
                    textAlign = TextAlign.Center,
                    style = gibsonTypography.h3,
                )
                Text(
                    stringResource(R.string.change_the_location_and_search_again),
                    color = AppColor.brown60,
                    textAlign = TextAlign.Center,
                    style = bodyText,
                )
            }
        }
    }
}

/**
 * Lays out the sticky search header, the selected location, a headline, and then either the empty
 * item, the recent term, or the result list.
 */
@Composable
private fun LocationSearchContent(
    isLoading: Boolean,
    locations: ImmutableList<Location>,
    location: Location?,
    market: Market,
    selectedText: String,
    radius: Int,
    locationsHeadline: String,
    withDeliveryReferenceMap: Boolean,
    showAddressWithPlace: Boolean,
    limit: Int,
    searchLocations: (String?) -> Unit,
    selectLocation: (Location) -> Unit,
    showRecent: Boolean,
    enabled: Boolean,
    searchTermTransform: (String) -> String = { it },
) {
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Kept here rather than in the header so that the empty-results and recent-term items read the
    // same term the header last searched with.
    var lastUsedSearchTerm by remember { mutableStateOf("") }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.sand20),
        horizontalAlignment = Alignment.Start
    ) {
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            state = listState
        ) {
            // Sticky, so the search field stays reachable while the results scroll under it.
            stickyHeader {
                SearchHeader(
                    withDeliveryReferenceMap = withDeliveryReferenceMap,
                    searchRadius = radius,
                    limit = limit,
                    searchTermTransform = searchTermTransform,
                    searchLocations = searchLocations,
                    coroutineScope = coroutineScope,
                    listState = listState,
                    latestUsedSearchTerm = { lastUsedSearchTerm },
                    setLastUsedSearchTerm = { lastUsedSearchTerm = it }
                )
            }

            // While loading without a selection, a placeholder location is shown
            (location ?: if (isLoading) {
                StoreLocation.mock
            } else {
                null
            })?.also {
                item {
                    SelectedLocationItem(
                        isLoading = isLoading,
                        selectedLocationOnLoading = location,
                        aLocation = it,
                        market = market,
                        selectedText = selectedText,
                    )
                }
            }

            item {
                LocationsHeadline(locationsHeadline)
            }

            // The empty-results item shows only when searching is enabled and loading has
            // finished; an empty list while loading falls through to the recent or list branches
            // instead.
            if (enabled && !isLoading && locations.isEmpty()) {
                item {
                    EmptySearchItem(
                        searchLocations = searchLocations,
                        latestSearchTerm = lastUsedSearchTerm,
                    )
                }
            } else if (showRecent) {
                item {
                    LastUsedSearchTermItem(
                        latestUsedSearchTerm = lastUsedSearchTerm,
                    )
                }
            } else {
                // The selected location is already shown above the list
                val filtered = locations.filter {
                    // While loading, nothing is filtered out, so the list still renders with the
                    // loading state even if an entry matches the selection.
                    it.id != location?.id || isLoading
                }

                items(filtered.size) { index ->
                    LocationItem(
                        location = filtered[index],
                        isLoading = isLoading,
                        market = market,
                        showAddressWithPlace = showAddressWithPlace,
                        selectLocation = selectLocation,
                        coroutineScope = coroutineScope,
                        listState = listState,
                    )
                }
            }
        }
    }
}

/**
 * Full-height bottom sheet for picking a location; it validates the search term before passing it
 * to search.
 */
@Composable
fun LocationSearchView(
    title: String,
    selectedText: String,
    radius: Int,
    locationsHeadline: String,
    locations: ImmutableList<Location>,
    location: Location?,
    defaultSearchTerm: String,
    isLoading: Boolean,
    market: Market,
    withDeliveryReferenceMap: Boolean,
    showAddressWithPlace: Boolean = false,
    limit: Int,
    search: (String?, Boolean) -> Unit,
    selectLocation: (Location) -> Unit,
    dismiss: () -> Unit,
    showRecent: Boolean = false,
    enabled: Boolean = false,
    searchTermTransform: (String) -> String = { it },
) {
    val focusManager = LocalFocusManager.current

    Column(
        modifier = Modifier
            .bottomSheetFullHeight()
            .background(AppColor.sand10)
            .closeKeyboardOnClickOutside(focusManager),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DismissibleTopBar(title = title, onCloseClick = dismiss)

        SgDivider()

        LocationSearchContent(
            isLoading = isLoading,
            locations = locations,
            location = location,
            market = market,
            selectedText = selectedText,
            radius = radius,
            locationsHeadline = locationsHeadline,
            withDeliveryReferenceMap = withDeliveryReferenceMap,
            showAddressWithPlace = showAddressWithPlace,
            limit = limit,
            searchLocations = { searchTerm ->
                searchTerm?.takeIf { it.length >= 2 }
                    ?.also { search.invoke(it, defaultSearchTerm == it) }
                    ?: search.invoke(defaultSearchTerm, true)
            },
            selectLocation = {
                selectLocation.invoke(it)
            },
            showRecent = showRecent,
            enabled = enabled,
            searchTermTransform = searchTermTransform
        )
    }
}
