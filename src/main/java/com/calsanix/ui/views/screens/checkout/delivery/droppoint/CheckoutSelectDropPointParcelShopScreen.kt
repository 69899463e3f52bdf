/*
 * Shows a drop-point and parcel-shop picker during checkout and drives its searches through two
 * view models. On first composition the screen copies the checkout delivery state into its own
 * view model and searches with the billing postal code. After that, each query from the field is
 * checked by the view model's postal code validator. Queries longer than two characters are
 * searched as typed, and shorter ones fall back to the billing postal code. The drop-point lists
 * and the current selection are read from the checkout delivery state, keyed by the selected
 * shipping method's id.
 */
package com.calsanix.ui.views.screens.checkout.delivery.droppoint

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.domain.model.checkout.DropPoint
import com.calsanix.domain.model.user.Market
import com.calsanix.extensions.bottomSheetFullHeight
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.screens.checkout.CheckoutViewModel
import com.calsanix.ui.views.screens.checkout.common.CheckoutDeliveryHelper
import com.calsanix.ui.views.screens.main.MainViewModel

import java.util.Locale

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch

/**
 * Stateless wrapper that maps screen values onto LocationSearchView and keeps a local flag for the
 * empty-list view.
 */
@Composable
private fun CheckoutSelectDropPointParcelShopContent(
    state: State<CheckoutSelectDropPointParcelShopViewModel.State>,
    title: String,
    isLoading: Boolean,
    dropPoints: ImmutableList<DropPoint>,
    point: DropPoint?,
    market: Market,
    searchDropPoints: (String) -> Unit,
    selectDropPoint: (DropPoint) -> Unit,
    requiresPostNumber: Boolean,
    dismiss: () -> Unit,
    hasError: Boolean,
    validatePostalCode: (String) -> String? = { null },
) {
    // The empty state is shown when no drop points are available and nothing is loading
    val showEmptyState = remember { mutableStateOf(dropPoints.isEmpty() && !isLoading) }
    // The remember above has no keys, so it computes its value only once; this effect recomputes
    // the flag whenever the state, the list or the loading flag changes. For example, it becomes
    // true once loading ends with zero drop points.
    LaunchedEffect(state.value, dropPoints, isLoading) {
        showEmptyState.value = dropPoints.isEmpty() && !isLoading
    }
    // The search callback ignores the second argument. Selected items are cast back to DropPoint
    // before being passed on.
    LocationSearchView(
        title = title,
        searchLabel =
        stringResource(
            if (requiresPostNumber) R.string.checkout__delivery_option_pickup_parcel_shop_search_pick_up_description
            else R.string.checkout__delivery_option_droppoint_delivery_search_description
        ),
        searchPlaceholder = R.string.checkout__delivery_option_parcel_shop_search_placeholder,
        // With less than 2 characters in the field, the tip refers to the billing postal code.
        searchInputHelperText = stringResource(if (state.value.postalCode.length < 2) R.string.checkout__delivery_option_parcel_shop_search_tip_by_billing_postal_code
        else R.string.checkout__delivery_option_parcel_shop_search_tip).uppercase(Locale.ROOT),
        locations = dropPoints,
        selectedLocation = point,
        defaultSearchTerm = "",
        loading = isLoading,
        market = market,
        noGeocodingMatch = dropPoints.isEmpty() && !isLoading,
        keyboardType = KeyboardType.Number,
        search = { query, _ -> searchDropPoints(query) },
        selectLocation = { selectDropPoint(it as DropPoint) },
        dismiss = dismiss,
        isEmptyList = showEmptyState.value,
        hasError = hasError,
        validateQuery = validatePostalCode
    )
}

/**
 * Screen entry point that wires both view models and the navigator into the content.
 */
@Composable
fun CheckoutSelectDropPointParcelShopScreen(
    mainViewModel: MainViewModel,
    viewModel: CheckoutSelectDropPointParcelShopViewModel,
    checkoutViewModel: CheckoutViewModel,
    navigator: DestinationsNavigator,
) {
    // The message is resolved here because stringResource only works during composition, while the
    // validation lambda below runs outside it.
    val invalidPostalCode = stringResource(R.string.I18NEXT_GENERIC_ERROR_MSG)
    val state = viewModel.state.collectAsState()
    val checkoutState = checkoutViewModel.state.collectAsState()
    val lazyListState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // When no shipping method is selected, requiresPostNumber is false.
    val shippingMethod = checkoutState.value.delivery.selectedShippingMethod
    val requiresPostNumber =
        shippingMethod?.requiresPostNumber == true

    // The title id is computed only once, from the drop-point selections present at first
    // composition, so later selections do not change the title.
    val titleId: MutableIntState = remember {
        mutableIntStateOf(
            CheckoutDeliveryHelper.dropPointDeliveryChooseTitleId(
                checkoutState.value.delivery.dropPointSelections,
                requiresPostNumber,
                checkoutState.value.delivery.selectedShippingMethod?.id ?: "",
            )
        )
    }

    // The constant key makes this effect run once each time the screen enters composition.
    // setDeliveryState must run first, because the postal code below is read back from
    // deliveryState.
    LaunchedEffect(true) {
        viewModel.setDeliveryState(checkoutState.value.delivery)

        // Always search with the billing address postal code at the beginning
        val postalCode =
            viewModel.deliveryState.value?.billingAddress?.postalCode ?: ""

        viewModel.setIsSearchingWithBillingAddress(true)
        // Without a billing address the search runs with an empty postal code. The third argument
        // is true here, as in every call made with the billing postal code.
        checkoutViewModel.executeDropPointSearch(
            postalCode,
            "",
            true
        )
    }

    ContentInset(mainViewModel = mainViewModel, bottomBarInset = true, topBarInset = false) {
        Column(
            modifier = Modifier
                .bottomSheetFullHeight()
                .background(AppColor.sand10),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // If the shipping method id is null or has no entry, the list falls back to an empty
            // immutable list and the selection is null.
            CheckoutSelectDropPointParcelShopContent(
                state = state,
                title = stringResource(titleId.intValue),
                isLoading = checkoutState.value.delivery.isLoading,
                dropPoints = checkoutState.value.delivery.dropPoints[checkoutState.value.delivery.selectedShippingMethod?.id] ?: emptyImmutableList(),
                point = checkoutState.value.delivery.dropPointSelections[checkoutState.value.delivery.selectedShippingMethod?.id],
                market = viewModel.market,
                hasError = checkoutState.value.delivery.errorLoadingDropPoints,
                searchDropPoints = { query: String? ->
                    if (query.isNullOrEmpty() || viewModel.validatePostalCode(query)) {
                        // This point is reached only for null, empty or valid queries, and a null
                        // query is stored as an empty string.
                        viewModel.setPostalCode(query ?: "")

                        // In case the input has 2 characters or less, we will switch to use the billing address instead!
                        val searchPostalCode =
                            viewModel.deliveryState.value?.billingAddress?.postalCode ?: ""

                        // If there is more than 2 characters in the search field, we search for the query itself
                        if (query != null && query.length > 2) {
                            // For example, "1234" (length 4) is searched directly, while "12"
                            // (length 2) falls back to the billing postal code.
                            viewModel.setIsSearchingWithBillingAddress(false)
                            viewModel.setHasSearchedWithValidQuery(true)
                            // The third argument is true only when the typed query equals the
                            // billing postal code.
                            checkoutViewModel.executeDropPointSearch(
                                query,
                                "",
                                searchPostalCode == query
                            )
                        } else {
                            checkoutViewModel.executeDropPointSearch(
                                searchPostalCode,
                                "",
                                true
                            )
                            // In this branch the search starts before the billing flag is set,
                            // which is the reverse of the order used on first launch.
                            viewModel.setIsSearchingWithBillingAddress(true)
                        }
                    }
                },
                selectDropPoint = { locationSelectItem ->
                    checkoutViewModel.selectDropPoint(locationSelectItem)
                    coroutineScope.launch {
                        lazyListState.animateScrollToItem(0)
                    }
                },
                requiresPostNumber = requiresPostNumber,
                dismiss = { navigator.popBackStack() },
                validatePostalCode = {
                    when {
                        // Empty input counts as valid, so no error appears before typing; any
                        // other invalid input returns the generic message resolved at the top of
                        // the screen.
                        it.isEmpty() || viewModel.validatePostalCode(it) -> null

                        else -> invalidPostalCode
                    }
                },
            )
        }
    }
}
