/*
 * Runs a product lookup for a scanned barcode and reports the outcome to the screen. productLookUp
 * sets the isPerformingLookup flag in state and fetches details through the product manager. It
 * then either emits a ShowProduct event for the screen to collect or publishes an error snackbar,
 * making a tracking call in each case. The flag is cleared at the end, so scans that arrive
 * mid-lookup are ignored.
 */
package com.calsanix.ui.views.screens.scanner

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.R
import com.calsanix.core.log.Logger
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.managers.product.IProductManager
import com.calsanix.domain.model.detailedPoduct.DetailedProduct
import com.calsanix.domain.model.tracking.SearchTabOrigin
import com.calsanix.domain.tracking.Tracking
import com.calsanix.extensions.handlePotentialError
import com.calsanix.extensions.vibrateDevice
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.managers.snackbar.SnackbarText
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ScannerViewModel @Inject constructor(
    private val productManager: IProductManager,
    private val snackbarManager: ISnackbarManager,
) : ViewModel() {
    private val _state = MutableStateFlow(ScannerScreenViewState())
    val state: StateFlow<ScannerScreenViewState> = _state
    /**
     * Has no replay or buffer, so emit waits for active collectors, and an event emitted while
     * nobody collects is dropped.
     */
    private val _events = MutableSharedFlow<ScannerScreenViewEvent>()
    val events: SharedFlow<ScannerScreenViewEvent> = _events.asSharedFlow()
    /**
     * handlePotentialError is given the snackbar manager so it can report a failed result before
     * toData unwraps it.
     */
    private suspend fun performBarcodeFetch(barcode: String): DetailedProduct? {
        val result = productManager
            .getProductDetailsFromBarcode(barcode)
            .handlePotentialError(snackbarManager)
        return result.toData()
    }

    fun productLookUp(barcode: String, context: Context) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread and nothing suspends between this check and
            // the write below, so two quick scans cannot both pass the guard.
            if (state.value.isPerformingLookup) {
                return@launch
            }
            _state.value = state.value.copy(
                isPerformingLookup = true,
            )
            Logger.log("Barcode scanned: $barcode")
            context.vibrateDevice()

            val product = performBarcodeFetch(barcode)

            // Any null from the fetch lands in the else branch, which tracks an empty result and
            // shows a generic error.
            if (product != null) {
                // Track the click, since we are showing the product
                Tracking.searchResultsClick(
                    product = product,
                    term = barcode,
                    barcode = true,
                    products = 1,
                    inspiration = 1,
                )

                // Show the product
                _events.emit(ScannerScreenViewEvent.ShowProduct(product = product))
            } else {
                // Track the error, since we are showing a SnackBar to the user
                Tracking.searchResults(
                    term = barcode,
                    tab = SearchTabOrigin.Products,
                    barcode = true,
                    products = 0,
                    inspiration = 0,
                )

                snackbarManager.publishEvent(
                    SnackbarEvent.Default(
                        text = SnackbarText.ResourceText(R.string.error),
                    )
                )
            }

            // Runs after either branch, so scans made while the event or snackbar is being sent
            // are still ignored.
            _state.value = state.value.copy(
                isPerformingLookup = false,
            )
        }
    }
}
