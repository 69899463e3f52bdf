/*
 * Lets the user pick a drop-point store for the checkout's currently selected shipping method. On
 * first composition it copies the checkout's delivery state into this screen's view model. It then
 * starts a search using the billing postal code. Results and the current selection are read from
 * the checkout state, keyed by the selected shipping method id, and re-render as that state flows
 * in. Picking a location stores it on the checkout view model and pops back. Search input is
 * checked as a postal code, and an empty query is allowed.
 */
package com.calsanix.ui.views.screens.checkout.delivery.droppoint

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType

import com.calsanix.R
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.model.checkout.DropPoint
import com.calsanix.domain.model.checkout.Location
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.screens.checkout.CheckoutViewModel
import com.calsanix.ui.views.screens.main.MainViewModel

import kotlinx.collections.immutable.ImmutableList

/**
 * The screen cannot work without a checkoutViewModel. When it is null, the screen pops the back
 * stack once and renders nothing.
 */
@Composable fun CheckoutSelectDropPointStoreScreen(mainViewModel: MainViewModel, viewModel: CheckoutSelectDropPointStoreViewModel, checkoutViewModel: CheckoutViewModel?, navigator: DestinationsNavigator) {
    // Leave the screen when no checkout is available
    if (checkoutViewModel == null) {
        LaunchedEffect(true) {
            navigator.popBackStack()
        }
        // Returning here keeps the code below from dereferencing the null checkoutViewModel during
        // this composition.
        return
    }
    val checkoutState by checkoutViewModel.state.collectAsState()
    // Resolved here because stringResource is composable and cannot be called inside the plain
    // validatePostalCode lambda.
    val invalidPostalCode = stringResource(R.string.validation_invalid_postal_code)

    // Order matters here. setDeliveryState must run before deliveryState is read, or the postal
    // code would come from stale or empty state. With no billing postal code, the search runs with
    // "".
    LaunchedEffect(true) {
        viewModel.setDeliveryState(checkoutState.delivery)
        val postalCode = viewModel.deliveryState.value?.billingAddress?.postalCode ?: ""
        checkoutViewModel.executeDropPointSearch(postalCode, "", includeDistance = true)
    }

    ContentInset(mainViewModel = mainViewModel) {
        // Both lookups use the selected shipping method id. An unknown id or no method yields an
        // empty list and no selection.
        CheckoutSelectDropPointStoreContent(
            loading = checkoutState.delivery.isLoading,
            locations = checkoutState.delivery.dropPoints[checkoutState.delivery.selectedShippingMethod?.id] ?: immutableListOf(),
            selectedLocation = checkoutState.delivery.dropPointSelections[checkoutState.delivery.selectedShippingMethod?.id],
            defaultSearchTerm = viewModel.deliveryState.value?.billingAddress?.postalCode ?: "",
            market = viewModel.market,
            errorLoadingDropPoints = checkoutState.delivery.errorLoadingDropPoints,
            search = { searchTerm, forceLoading ->
                if (searchTerm.isEmpty() || viewModel.validatePostalCode(searchTerm)) {
                    // An empty term still searches, so clearing the field reloads results. A
                    // non-empty invalid term sends nothing.
                    checkoutViewModel.executeDropPointSearch(searchTerm, "", includeDistance = forceLoading)
                }
            },
            validatePostalCode = { searchTerm ->
                if (searchTerm.isNotEmpty() && !viewModel.validatePostalCode(searchTerm)) {
                    // Returns a message only for a non-empty invalid term. null means no error is
                    // shown.
                    invalidPostalCode
                } else {
                    null
                }
            },
            selectLocation = {
                checkoutViewModel.selectDropPoint(it as DropPoint)
                navigator.popBackStack()
            },
            dismiss = { navigator.popBackStack() }
        )
    }
}

@Composable private fun CheckoutSelectDropPointStoreContent(
    locations: ImmutableList<Location>,
    selectedLocation: Location?,
    defaultSearchTerm: String,
    loading: Boolean,
    market: Market,
    search: (String, Boolean) -> Unit,
    selectLocation: (Location) -> Unit,
    dismiss: () -> Unit,
    errorLoadingDropPoints: Boolean,
    validatePostalCode: (String) -> String? = { null },
) {
    // A numeric keyboard matches the postal-code search, and validateQuery receives the same check
    // used before searching.
    LocationSearchView(
        stringResource(R.string.checkout_store_droppoint_title),
        stringResource(R.string.checkout_store_droppoint_selected),
        R.string.checkout_store_droppoint_search_hint,
        stringResource(R.string.checkout_store_droppoint_locations_headline),
        locations,
        selectedLocation,
        defaultSearchTerm,
        loading,
        market,
        false,
        keyboardType = KeyboardType.Number,
        search = search,
        selectLocation = selectLocation,
        dismiss = dismiss,
        hasError = errorLoadingDropPoints,
        validateQuery = validatePostalCode
    )
}
