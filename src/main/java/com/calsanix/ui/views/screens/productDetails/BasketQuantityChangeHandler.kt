/*
 * Decides whether a basket quantity change warrants a snackbar, keeping the last SKU and quantity
 * in shared Ref holders between calls.
 */
package com.calsanix.ui.views.screens.productDetails

import androidx.lifecycle.viewModelScope

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

class BasketQuantityChangeHandler(
    private val viewModel: ProductDetailsViewModel,
    private val lastQuantityVariantSku: Ref.ObjectRef<String?>,
    private val lastQuantity: Ref.IntRef
) {
    suspend operator fun invoke(newQuantity: Int) {
        // Requires the same SKU, a changed value, and either an increase or a drop to zero or
        // below: 1→0 notifies, 3→2 does not.
        val shouldNotify = lastQuantityVariantSku.element == viewModel.viewState.value.selectedVariant.sku
                && lastQuantity.element != newQuantity
                && (newQuantity <= 0 || lastQuantity.element <= newQuantity)

        lastQuantityVariantSku.element = viewModel.viewState.value.selectedVariant.sku
        // The baseline comes from the view state, not from newQuantity.
        lastQuantity.element = viewModel.viewState.value.selectedVariantBasketQuantity

        if (shouldNotify) {
            viewModel.viewModelScope.launch {
                BasketChangeNotifier(viewModel, newQuantity).invoke()
            }
        }
    }
}
