/*
 * Sets up the search field pinned at the top of the location list. Validation merges the caller's
 * error message with a no-results message. Submitting a term stores it in lastUsedSearchTerm,
 * starts the search and scrolls the list back to the top. The scroll is launched in the passed
 * coroutine scope because scrollToTop suspends.
 */
package com.calsanix.ui.views.screens.checkout.delivery.droppoint

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.calsanix.R
import com.calsanix.core.extensions.isNotNullOrEmpty
import com.calsanix.ui.views.reusable.input.SearchFieldView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun LazyItemScope.LocationSearchStickyHeader(
    searchResultNoMatches: Boolean,
    searchPlaceholderText: Int,
    keyboardType: KeyboardType,
    validateQuery: (String) -> String?,
    searchLocations: (String) -> Unit,
    scope: CoroutineScope,
    listState: LazyListState,
    lastUsedSearchTerm: MutableState<String>
) {
    val noSearchResultsText = stringResource(R.string.common_no_search_result_title)

    SearchFieldView(
        placeholderText = searchPlaceholderText,
        keyboardType = keyboardType,
        validate = { input ->
            val errorText = validateQuery(input)
            when {
                // A non-empty validation error wins over the no-matches message. When neither
                // applies, the field receives an empty string instead of null.
                errorText.isNotNullOrEmpty() -> errorText
                searchResultNoMatches -> noSearchResultsText
                else -> null
            } ?: ""
        },
        search = { searchTerm ->
            lastUsedSearchTerm.value = searchTerm
            searchLocations(searchTerm)
            scope.launch { scrollToTop(listState) }
        }
    )
}
