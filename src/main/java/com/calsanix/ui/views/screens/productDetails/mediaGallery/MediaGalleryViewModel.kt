/*
 * Backs the media gallery screen. It reads the product id, optional variant SKU and start index
 * from the navigation arguments and puts the index into view state. It then sets a top bar with no
 * title whose only button is close, and fetches the product in the background. When the fetch
 * ends, the state leaves loading and is either marked unavailable or holds the product and a
 * chosen variant. Close does not change the state: it emits a dismiss event on a separate flow.
 */
package com.calsanix.ui.views.screens.productDetails.mediaGallery

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.R
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.core.localization.LocalizedResources
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.managers.product.IProductManager
import com.calsanix.domain.model.detailedPoduct.DetailedProduct
import com.calsanix.domain.model.detailedPoduct.DetailedVariant
import com.calsanix.ui.views.destinations.MediaGalleryScreenDestination
import com.calsanix.ui.views.global.topbar.ITopBarManager
import com.calsanix.ui.views.global.topbar.NavigationButton
import com.calsanix.ui.views.global.topbar.TopBarButtonConfiguration
import com.calsanix.ui.views.global.topbar.TopBarConfiguration
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MediaGalleryViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val productManager: IProductManager,
    private val topBarManager: ITopBarManager,
    private val localizedResources: LocalizedResources,
) : ViewModel() {

    private val navArgs = MediaGalleryScreenDestination.argsFrom(savedStateHandle)
    private val _viewState = MutableStateFlow(ViewState())
    val viewState = _viewState as StateFlow<ViewState>

    /**
     * With no replay and no buffer, a dismiss emitted while nothing collects is dropped, and emit
     * suspends until the current collectors take it.
     */
    private val _events = MutableSharedFlow<MediaGalleryEvent>()
    val events: SharedFlow<MediaGalleryEvent> = _events.asSharedFlow()

    init {
        val productId = navArgs.productId
        val variantSku = navArgs.variantSku
        val index = navArgs.index

        // This update runs in init, before the fetch starts, so the state already carries
        // startIndex while the product is still loading.
        _viewState.update {
            it.copy(startIndex = index)
        }

        updateTopBar()

        // The fetch runs in viewModelScope, so it is cancelled if the view model is cleared before
        // it finishes.
        viewModelScope.launch {
            getProductDetails(productId, variantSku)
        }
    }

    private suspend fun getProductDetails(productId: String, variantSku: String?) {
        val result = productManager.getProductDetails(productId, variantSku)

        val product = result.toData()

        // A null product ends loading with isUnavailable set and leaves product and
        // selectedVariant at their default values.
        if (product == null) {
            _viewState.update {
                it.copy(isLoading = false, isUnavailable = true)
            }
            return
        }

        // Requested variant, else the first one in stock, else the first one.
        val variant = product.variants.find { it.sku == variantSku }
            ?: product.variants.firstOrNull { it.inventory.stock > 0 }
            ?: product.variants.first()

        // Loading ends in the same update that sets the product and its variant, so observers
        // never see one without the other. Example: with variantSku null and stocks 0 and 3, the
        // second variant is stored; with all stocks 0, the first is stored.
        _viewState.update {
            it.copy(isLoading = false, product = product, selectedVariant = variant)
        }
    }

    private fun updateTopBar() {
        val dismissButton = TopBarButtonConfiguration(
            icon = R.drawable.close,
            description = { localizedResources.getString(R.string.productDetails_mediaGallery_action_close) },
            action = {
                viewModelScope.launch {
                    // A coroutine is needed here because the button action is a plain callback and
                    // emit suspends.
                    _events.emit(MediaGalleryEvent.Dismiss)
                }
            }
        )
        topBarManager.apply(
            topBarConfiguration = TopBarConfiguration(
                isVisible = true,
                title = { "" },
                navigationButton = NavigationButton.None,
                buttons = immutableListOf(dismissButton)
            )
        )
    }

    /**
     * isLoading, isUnavailable and product are private, so code outside can read only startIndex
     * and selectedVariant.
     */
    data class ViewState(
        private val isLoading: Boolean = true,
        private val isUnavailable: Boolean = false,
        val startIndex: Int = 0,
        private val product: DetailedProduct = DetailedProduct.mock1,
        val selectedVariant: DetailedVariant = DetailedProduct.mock1.variants.first()
    )

    sealed class MediaGalleryEvent(private val id: String = UUID.randomUUID().toString()) {
        data object Dismiss : MediaGalleryEvent()
    }
}
