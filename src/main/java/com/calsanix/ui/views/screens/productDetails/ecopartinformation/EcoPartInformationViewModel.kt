/*
 * Loads the eco charge of one product variant and exposes it as observable screen state. The
 * navigation arguments supply a product id and a variant sku. The init block launches a coroutine
 * that asks the product manager for the charge. When a charge is found, it is copied into the
 * state flow.
 */
package com.calsanix.ui.views.screens.productDetails.ecopartinformation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calsanix.domain.extensions.toData
import com.calsanix.domain.managers.product.IProductManager
import com.calsanix.domain.model.detailedPoduct.EcoCharge
import com.calsanix.ui.views.destinations.EcoPartInformationScreenDestination

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class EcoPartInformationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    productManager: IProductManager
) : ViewModel() {

    /**
     * Must stay declared above the init block, which reads it, because property initialisers and
     * init blocks run in declaration order.
     */
    private val navArgs: EcoPartInformationScreenNavArgs = EcoPartInformationScreenDestination.argsFrom(savedStateHandle)

    private val _state = MutableStateFlow(EcoPartInformationState())

    /**
     * Read-only view of _state, so only this class can change the value.
     */
    val state: StateFlow<EcoPartInformationState> = _state

    init {
        val productId = navArgs.productId
        val variantId = navArgs.variantSku
        viewModelScope.launch {
            val ecoCharge = getEcoCharge(productManager, productId, variantId)
            // If no lookup finds a charge, the state keeps its null charge.
            if (ecoCharge != null) {
                _state.value = state.value.copy(
                    ecoCharge = ecoCharge,
                )
            }
        }
    }

    // Tries the cached listing product, then the cached product details, and finally fetches the listing product.
    private suspend fun getEcoCharge(
        productManager: IProductManager,
        productId: String,
        variantId: String
    ): EcoCharge? {
        // Variants are matched by sku. A missing product, a null variant list or no match gives
        // null, and the lookup falls through to the next source.
        val listingVariant = productManager.getListingProductOnlyFromCache(productId)?.let { product ->
            product.variants?.firstOrNull { it.sku == variantId }
        }
        if (listingVariant?.ecoCharge != null) return listingVariant.ecoCharge

        val detailedVariant = productManager.getProductDetailsOnlyFromCache(productId)?.let { product ->
            product.variants?.find { it.sku == variantId }
        }
        if (detailedVariant?.ecoCharge != null) return detailedVariant.ecoCharge

        // Reached only when neither cache holds a charge. A null from toData() or no matching
        // variant makes the whole result null.
        return productManager.getListingProduct(productId).toData()?.let { product ->
            product.variants?.find { it.sku == variantId }?.ecoCharge
        }
    }
}
