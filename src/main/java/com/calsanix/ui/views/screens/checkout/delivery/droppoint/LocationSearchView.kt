/*
 * A full-height bottom sheet for searching locations and picking one. LocationSearchView adds a
 * dismissible top bar and divider, then wraps the caller's search callback so that missing or
 * too-short queries fall back to the default term. LocationSearchContent builds one lazy list: a
 * sticky search header, an optional selected-location item, a headline, and then a retry item, an
 * empty view or the results. A single remembered last-search-term state is handed to the header
 * and read by the retry and empty items, and the loading flag decides both the placeholder
 * selection and whether the selected location is filtered out of the results.
 */
package com.calsanix.ui.views.screens.checkout.delivery.droppoint

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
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
import com.calsanix.ui.views.reusable.RetryFailedLoadingView
import com.calsanix.ui.views.reusable.SgDivider
import kotlinx.collections.immutable.ImmutableList

/**
 * Always shows the icon, but adds the explanatory texts only for a term longer than one character,
 * so a null, empty or one-letter term such as "a" leaves just the icon.
 */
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

        // A null term counts as length 0 here, so it never reaches the message branch.
        if ((searchTerm?.length ?: 0) > 1) {
            Column(
                Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The elvis only satisfies the nullable type, because the guard above already
                // ensures a non-null term of at least two characters.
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
 * Holds no data state of its own beyond list state, coroutine scope and the last search term, and
 * takes everything else from LocationSearchView as parameters and callbacks.
 */
@Composable
private fun LocationSearchContent(
    isLoading: Boolean,
    locations: ImmutableList<Location>,
    location: Location?,
    market: Market,
    selectedText: String,
    searchPlaceholder: Int,
    locationsHeadline: String,
    noGeocodingMatch: Boolean,
    showStoreOpeningHours: Boolean,
    keyboardType: KeyboardType,
    searchLocations: (String?) -> Unit,
    selectLocation: (Location) -> Unit,
    isEmptyList: Boolean,
    hasError: Boolean,
    validateQuery: (String) -> String? = { null },
) {
    // The same list state and scope are passed to both the sticky header and every result item, so
    // they act on one list.
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Kept here rather than in the header so that the retry and empty-results items read the
    // same term the header last searched with.
    val lastUsedSearchTerm = remember { mutableStateOf("") }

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
            stickyHeader {
                LocationSearchStickyHeader(
                    searchResultNoMatches = noGeocodingMatch,
                    searchPlaceholderText = searchPlaceholder,
                    keyboardType = keyboardType,
                    validateQuery = validateQuery,
                    searchLocations = searchLocations,
                    scope = coroutineScope,
                    listState = listState,
                    lastUsedSearchTerm = lastUsedSearchTerm
                )
            }

            // While loading without a selection, a placeholder location is shown
            (location ?: if (isLoading) {
                // Used only when nothing is selected and a load is running, so the selected-item
                // slot keeps its place during loading.
                StoreLocation.mock
            } else {
                null
            })?.also {
                item {
                    // Gets the real selection, which may be null, separately from the shown
                    // location, so it can tell the placeholder apart from a real choice.
                    LocationSearchSelectedItem(
                        isLoading = isLoading,
                        selectedLocation = location,
                        location = it,
                        market = market,
                        selectedText = selectedText,
                    )
                }
            }

            item {
                LocationSearchLocationsHeader(locationsHeadline)
            }

            // The retry item shows only after a failed load once loading has finished; an empty
            // list while loading falls through to the empty or list branches instead.
            if (hasError && !isLoading && locations.isEmpty()) {
                // Because the checks run in order, an error takes precedence over the isEmptyList
                // flag.
                item {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Repeats the last search that was run
                        RetryFailedLoadingView(onRetry = { searchLocations(lastUsedSearchTerm.value) })
                    }
                }
            } else if (isEmptyList) {
                // The caller's isEmptyList flag decides this branch on its own, whatever the
                // locations list contains.
                item {
                    EmptyView(lastUsedSearchTerm.value)
                }
            } else {
                // The selected location is already shown above the list
                val filtered = locations.filter {
                    // For ids [1, 2, 3] with location 2 selected, this keeps [1, 3], but while
                    // loading all three stay. With no selection, location?.id is null, so every
                    // item with a non-null id is kept.
                    it.id != location?.id || isLoading
                }

                // The whole filtered list goes to the factory for each index, and the composable
                // it returns is then invoked with this item scope and that index.
                items(filtered.size) { index ->
                    LocationSearchResultItems(
                        items = filtered,
                        isLoading = isLoading,
                        market = market,
                        showOpeningHoursOnSearchResults = showStoreOpeningHours,
                        selectLocation = selectLocation,
                        coroutineScope = coroutineScope,
                        listState = listState,
                    )(this, index)
                }
            }
        }
    }
}

/**
 * The public entry point, which maps its caller-facing parameter names onto the content's and
 * turns the two-argument search callback into the one-argument form the content expects.
 */
@Composable
fun LocationSearchView(
    title: String,
    searchLabel: String,
    searchPlaceholder: Int,
    searchInputHelperText: String,
    locations: ImmutableList<Location>,
    selectedLocation: Location?,
    defaultSearchTerm: String,
    loading: Boolean,
    market: Market,
    noGeocodingMatch: Boolean,
    showStoreOpeningHours: Boolean = false,
    keyboardType: KeyboardType,
    search: (String, Boolean) -> Unit,
    selectLocation: (Location) -> Unit,
    dismiss: () -> Unit,
    isEmptyList: Boolean = false,
    hasError: Boolean = false,
    validateQuery: (String) -> String? = { null },
) {
    // Read once here so that clicks outside the input can clear focus and close the keyboard for
    // the whole sheet.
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

        // The searchLocations wrapper forwards a term of two or more characters as search(term,
        // term == defaultSearchTerm), and sends a null or shorter term as
        // search(defaultSearchTerm, true). With a default of "Oslo", "Os" gives ("Os", false), "O"
        // gives ("Oslo", true), and "Oslo" gives ("Oslo", true). Because also returns the non-null
        // term, the elvis fallback runs only when takeIf yields null.
        LocationSearchContent(
            isLoading = loading,
            locations = locations,
            location = selectedLocation,
            market = market,
            selectedText = searchLabel,
            searchPlaceholder = searchPlaceholder,
            locationsHeadline = searchInputHelperText,
            noGeocodingMatch = noGeocodingMatch,
            showStoreOpeningHours = showStoreOpeningHours,
            keyboardType = keyboardType,
            searchLocations = { searchTerm ->
                searchTerm?.takeIf { it.length >= 2 }
                    ?.also { search.invoke(it, defaultSearchTerm == it) }
                    ?: search.invoke(defaultSearchTerm, true)
            },
            selectLocation = {
                selectLocation.invoke(it)
            },
            isEmptyList = isEmptyList,
            hasError = hasError,
            validateQuery = validateQuery
        )
    }
}
