/*
 * Loads one titled information section of a product for the product information screen and exposes
 * it as observable state. Navigation arguments are read once at construction, and a lookup starts
 * right away in the ViewModel's coroutine scope. The product's own sections are searched first,
 * then those of the variant whose sku matches.
 */
package com.calsanix.ui.views.screens.productDetails.productInformation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.managers.product.IProductManager
import com.calsanix.domain.model.detailedPoduct.DetailedInformation
import com.calsanix.ui.views.destinations.ProductInformationScreenDestination
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ProductInformationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val productManager: IProductManager
) : ViewModel() {

    /**
     * Read once from the SavedStateHandle when the ViewModel is created, so the arguments stay
     * fixed for its lifetime.
     */
    private val navArgs: ProductInformationScreenNavArgs =
        ProductInformationScreenDestination.argsFrom(savedStateHandle)

    data class ViewState(
        val detailedInformation: DetailedInformation? = null
    )

    /**
     * Starts with no section, which is also what observers keep seeing if the load stops early.
     */
    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState

    init {
        // The coroutine is cancelled when the ViewModel is cleared, so a pending lookup never
        // writes to a discarded state.
        viewModelScope.launch {
            navArgs.apply {
                getProductDetails(productId = productId, variantSku = variantSku, sectionTitle = sectionTitle)
            }
        }
    }

    private suspend fun getProductDetails(productId: String?, variantSku: String?, sectionTitle: String?) {
        // Without a title there is nothing to match, so the product is not even fetched.
        if (sectionTitle == null) return

        val productResult = productManager.getProductDetails(productId, variantSku)
        // When toData() yields null, the method returns and the state stays as it was.
        val product = productResult.toData() ?: return

        var detailedInformation = product.information.firstOrNull { it.title == sectionTitle }
        // Only when no product-level section has the title are the variant's sections searched;
        // the variant is picked by sku.
        if (detailedInformation == null) {
            // Search through variants
            detailedInformation = product.variants.firstOrNull { it.sku == variantSku }?.information?.firstOrNull {
                    it.title == sectionTitle
                }
        }

        // Written even when both searches failed, leaving detailedInformation null.
        _viewState.update { state ->
            state.copy(
                detailedInformation = detailedInformation
            )
        }
    }
}
