/*
 * Bundles the navigation callbacks that a product listing cell forwards to its actions, such as
 * the info-sheet, eco-part and variant-picker destinations.
 */
package com.calsanix.ui.views.reusable.productListing

import com.calsanix.domain.model.detailedPoduct.ProductLabel
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.product.BaseProduct
import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.domain.model.tracking.ActionTrackingInformation

/**
 * Every callback is an open property, so a subclass can override any of them individually.
 */
open class ProductListingCellNavigationParameters(
    open val navigateToEnergyLabel: (ProductLabel.EnergyClassProductLabel) -> Unit,
    open val navigateToVariantPicker: (
        product: BaseProduct,
        variant: BaseVariant,
        actionTrackingInformation: ActionTrackingInformation,
    ) -> Unit,
    open val navigateToInfoSheet: (
        type: InfoSheetType,
        url: String?,
        title: String?,
    ) -> Unit,
    open val navigateToProductEcoPartInformation: (
        product: BaseProduct,
        variant: BaseVariant,
    ) -> Unit,
) {
    companion object {
        /**
         * A private instance whose callbacks all do nothing.
         */
        private val Empty =
            ProductListingCellNavigationParameters(
                navigateToEnergyLabel = {},
                navigateToVariantPicker = { _, _, _ -> },
                navigateToInfoSheet = { _, _, _ -> },
                navigateToProductEcoPartInformation = { _, _ -> },
            )
    }
}
