/*
 * Renders the product-search view for category browsing: a lazy list whose sticky header holds an
 * editable query field, followed either by a placeholder (while loading or when there are no
 * products) or by the shared catalog grid. The header keeps its own text state and pushes
 * qualifying queries upward through setCatalogQuery, wrapped in the action handler returned by
 * setupDebounceHandling. The catalog's StateFlows are collected here, so changes to them recompose
 * the list. Closing the search clears focus, hides the soft keyboard and calls closeSearch. Two
 * small composables supply the icon and the uppercase label for a search button.
 */
package com.calsanix.ui.views.screens.browsecategories.views

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.focus.onFocusChanged

import com.calsanix.R
import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.model.catalog.Catalog
import com.calsanix.domain.model.catalog.CatalogLoadingState
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.search.SearchRequest
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.TrackingItemListName
import com.calsanix.domain.tracking.ScreenTrackingInformation
import com.calsanix.extensions.withAlpha
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.bodyText
import com.calsanix.ui.views.global.theme.button
import com.calsanix.ui.views.global.theme.gibsonTypography
import com.calsanix.ui.views.reusable.catalog.catalogGridView
import com.calsanix.ui.views.reusable.input.LabelTextField
import com.calsanix.ui.views.reusable.setupDebounceHandling
import com.calsanix.ui.views.screens.browsecategories.BrowseCategoriesScreenNavigationParameters

import kotlinx.coroutines.flow.StateFlow

import kotlin.math.cos
import kotlin.math.sin

/**
 * Composes the search screen from the catalog's flows; the parameter catalogLoadingState and the
 * current product list decide whether the placeholder or the product grid fills the list below the
 * header.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BrowseCategoriesSearchContentView(
    catalog: Catalog,
    catalogLoadingState: CatalogLoadingState,
    loadMoreProducts: () -> Unit,
    basketStateFlow: StateFlow<Basket>,
    addToBasket: (String, ActionTrackingInformation) -> Unit,
    favoriteStateFlow: StateFlow<FavoriteState>,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    navigationParameters: BrowseCategoriesScreenNavigationParameters,
    screenTrackingInformation: ScreenTrackingInformation,
    trackingItemListName: TrackingItemListName,
    lazyListState: LazyListState = rememberLazyListState(),
    backgroundColor: Color = AppColor.sand10,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    setCatalogQuery: (String) -> Unit,
    closeSearch: () -> Unit
    ) {
    // The safe cast yields null whenever the current request is not a Search type, so the header
    // then starts empty and the placeholder receives a null term.
    val search = catalog.searchRequest.collectAsState().value.searchType as? SearchRequest.SearchRequestType.Search
    // Kept as a State rather than unwrapped, so its value is read only where the grid is built.
    val loadingState = catalog.loadingState.collectAsState()
    val productsState = catalog.productsState.collectAsState().value
    val enrichmentsState = catalog.enrichmentsState.collectAsState().value
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .background(backgroundColor),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                LazyColumn(
                    state = lazyListState,
                    contentPadding = contentPadding,
                ) {
                    // A sticky header keeps the search field pinned at the top while the grid
                    // items scroll beneath it.
                    stickyHeader {
                        val query = search?.term ?: ""
                        SearchHeader(initialSearchTerm = query, setCatalogQuery, closeSearch)
                    }

                    // The placeholder wins if loading is Initial or the product list is empty
                    // right now. For example, a finished search with zero products shows the
                    // no-result text rather than an empty grid.
                    if (catalogLoadingState == CatalogLoadingState.Initial || catalog.productsState.value.isEmpty()) {
                        item {
                            // isLoading is true only for the Initial state; any other state with
                            // no products shows the static logo and messages.
                            EmptyAndLoadingView(
                                catalogLoadingState == CatalogLoadingState.Initial, search?.term
                            )
                        }
                    } else {
                        // The grid adds its items directly into this LazyColumn with paged set to
                        // false, and receives loadMoreProducts plus the basket and favorite flows
                        // for its item actions.
                        catalogGridView(
                            catalog = catalog,
                            loadingState = loadingState.value,
                            productsState = productsState,
                            enrichmentsState = enrichmentsState,
                            paged = false,
                            loadMore = loadMoreProducts,
                            basketStateFlow = basketStateFlow,
                            addToBasket = addToBasket,
                            favoriteStateFlow = favoriteStateFlow,
                            toggleFavorite = toggleFavorite,
                            navigationParameters = navigationParameters,
                            topPadding = 40.dp,
                            bottomPadding = 40.dp,
                            startPadding = 16.dp,
                            endPadding = 16.dp,
                            trackingItemListName = trackingItemListName,
                            categoryIdTracking = null,
                            contentTracking = null,
                            screenTracking = screenTrackingInformation
                        )
                    }
                }
            }
        }
    }

/**
 * Shows a logo above a prompt. While loading, the logo circles around its resting point. Otherwise
 * it is followed either by the prompt alone or by a no-result message, depending on the term
 * length.
 */
@Composable
internal fun EmptyAndLoadingView(
    isLoading: Boolean,
    searchTerm: String?
) {
    // A full-turn target of 2π radians makes each animation cycle sweep one complete circle. With
    // a target of 0 the start and end values match, so the value stays at 0.
    val angle = if (isLoading) 2 * Math.PI.toFloat() else 0f
    // Linear easing with Restart gives a constant angular speed, jumping from 2π back to 0, which
    // is the same point on the circle. One cycle takes 1500 ms.
    val offsetAnimation = rememberInfiniteTransition().animateFloat(
        initialValue = 0f,
        targetValue = angle,
        animationSpec = infiniteRepeatable(
            animation = tween(1500, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ), label = "offsetAnimation"
    )

    // Circle radius for the logo offset (x = r·cos θ, y = r·sin θ). At 375 ms θ is π/2, so the
    // logo sits about 0 dp across and 10 dp down.
    val radius = 10.dp


    val modifier = Modifier
        .padding(horizontal = 24.dp)
        .padding(top = 160.dp)
        .fillMaxHeight()
        .fillMaxWidth()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(painter =
        painterResource(R.drawable.ic_logo), contentDescription = null,
            modifier = Modifier
                .offset(
                    x = if (isLoading) radius * cos(offsetAnimation.value) else 0.dp,
                    y = if (isLoading) radius * sin(offsetAnimation.value) else 0.dp,
                ),
            tint = AppColor.brown80.withAlpha(.5f)
        )

        // Elvis binds tighter than <, so this reads (length or 0) < 2: a null, empty or one-letter
        // term shows only the prompt. For example, "a" gives the prompt, while "ab" with no
        // products reaches the no-result message.
        if (isLoading || searchTerm?.length ?: 0 < 2) {
            Text(
                modifier = Modifier,
                text = stringResource(R.string.browsing_start_search),
                style = bodyText,
                color = AppColor.brown80,
                textAlign = TextAlign.Center
            )
            // Returns from the Column's content lambda only, skipping the no-result block while
            // keeping the logo and prompt already emitted.
            return@Column
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // searchTerm is non-null here because its length was at least 2; orEmpty only
            // satisfies the nullable type of the formatting argument.
            Text(
                text = stringResource(R.string.browsing_search_no_result, searchTerm.orEmpty()),
                style = gibsonTypography.h3,
                color = AppColor.brown60,
                textAlign = TextAlign.Center
            )

            Text(
                text =  stringResource(R.string.browsing_start_search),
                style = bodyText,
                color = AppColor.brown60,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Search field plus close button. The text lives in local state, and only some edits are forwarded
 * to setQuery.
 */
@Composable
private fun SearchHeader(initialSearchTerm: String, setQuery: (String) -> Unit, closeSearch: () -> Unit) {
    val isInSearchMode = remember { mutableStateOf(true) }
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // remember has no key, so only the first initialSearchTerm seeds the field; later values
    // passed in do not overwrite what the user typed.
    val searchTerm = remember { mutableStateOf(initialSearchTerm) }
    val setDebounceAction = setupDebounceHandling(500L)

    // The field always shows the new text, but a query is forwarded only for two or more
    // characters, or for an empty field. Going from "ab" to "a" therefore leaves the catalog on
    // "ab".
    val onValueChange: (String) -> Unit = { newValue: String ->
        searchTerm.value = newValue

        if (newValue.length > 1) {
            // Each forwarded query is wrapped as an action and emitted with tryEmit to the handler
            // from setupDebounceHandling(500L), instead of calling setQuery directly.
            setDebounceAction.tryEmit { setQuery(newValue) }
        }
        else if (newValue.isEmpty()) {
            setDebounceAction.tryEmit { setQuery(newValue) }
        }
    }

    // Used for the keyboard's Search action. It dismisses focus and the keyboard, and closes the
    // search only if the field is empty.
    val onClearAndClose = {
        clearSearchAndClose(focusManager, keyboardController, isInSearchMode, closeSearch, searchTerm)
    }

    Row (
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColor.sand20)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val contentAlignment = Alignment.TopStart
        Box(modifier = Modifier.weight(1f),
            contentAlignment = contentAlignment) {
            LabelTextField(
                modifier = Modifier.onFocusChanged { focusState ->
                    if (focusState.isFocused) {
                        isInSearchMode.value = true
                    }
                },
                onValueChange = onValueChange,
                onImeKeyAction = onClearAndClose,
                label = R.string.common_search,
                input = searchTerm.value,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Search
                ),
                leadingIcon = {
                    Icon(imageVector = Icons.Default.Search, contentDescription = null)
                },
                backgroundColor = AppColor.sand10,
                focusRequester = focusRequester
            )
        }
        // Unlike the keyboard action, this button always empties the field and calls closeSearch.
        // It does not call setQuery, so the catalog's last query is not changed here.
        TextButton(
            onClick = {
                searchTerm.value = ""
                focusManager.clearFocus()
                keyboardController?.hide()
                isInSearchMode.value = false
                closeSearch()
            },
            modifier = Modifier
                .padding(bottom = 28.dp),
            content = {
                Icon(imageVector = Icons.Default.Close, contentDescription = stringResource(R.string.close))
            }
        )
    }

    // Keyed on Unit, this runs once after the header enters composition, once focusRequester is
    // attached to the field, so the field takes focus as soon as the search opens.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

/**
 * Shared close path for the keyboard action. Focus and keyboard are dismissed every time, but the
 * search mode is turned off and closeSearch called only when no text remains.
 */
private fun clearSearchAndClose(
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    isInSearchMode: MutableState<Boolean>,
    closeSearch: () -> Unit,
    searchTerm: MutableState<String>
) {
    focusManager.clearFocus()
    keyboardController?.hide()

    if (searchTerm.value.isEmpty()) {
        isInSearchMode.value = false
        closeSearch()
    }
}

/**
 * Fixed-size 18 dp search icon, with its content description taken from a string resource.
 */
@Composable
fun BrowseCategoriesSearchIcon() {
    Icon(
        painter = painterResource(id = R.drawable.ic_search),
        contentDescription = stringResource(id = R.string.action_search),
        modifier = Modifier.size(18.dp),
        tint = AppColor.brown50,
    )
}

/**
 * Declared on RowScope, so it can only be placed inside a Row, for example a button's content. The
 * label text is uppercased before display.
 */
@Composable
fun RowScope.BrowseCategoriesSearchButtonLabel() {
    Text(
        text = stringResource(id = R.string.search_products_button).uppercase(),
        style = button,
        color = AppColor.brown80,
    )
}
