/*
 * Exposes the basket view model's favorite lookup as an (OldVariant) -> Boolean predicate, passing
 * the variant through unchanged.
 */
package com.calsanix.ui.views.screens.checkout.basket

import com.calsanix.domain.model.product.OldVariant
import com.calsanix.ui.views.screens.basket.BasketViewModel

class IsFavoriteCheck(private val viewModel: BasketViewModel) : (OldVariant) -> Boolean {
    override fun invoke(variant: OldVariant): Boolean {
        return viewModel.isFavorite(variant)
    }
}
