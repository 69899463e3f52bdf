/*
 * Collects the navigation callbacks a catalog grid needs: the four product listing cell callbacks
 * are passed up to ProductListingCellNavigationParameters unchanged, and two more open a product
 * or an enrichment for a product and variant.
 */
package com.calsanix.ui.views.reusable.catalog

import com.calsanix.domain.model.detailedPoduct.ProductLabel
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.product.BaseProduct
import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.ui.views.reusable.productListing.ProductListingCellNavigationParameters

/**
 * Open, so subclasses may override the two extra callbacks.
 */
open class CatalogGridViewNavigationParameters(
    open val navigateToProduct: (BaseProduct, BaseVariant) -> Unit,
    open val navigateToEnrichment: (BaseProduct, BaseVariant, idToFocus: String) -> Unit,
    override val navigateToEnergyLabel: (ProductLabel.EnergyClassProductLabel) -> Unit,
    override val navigateToVariantPicker: (BaseProduct, BaseVariant, ActionTrackingInformation) -> Unit,
    override val navigateToInfoSheet: (InfoSheetType, String?, String?) -> Unit,
    override val navigateToProductEcoPartInformation: (BaseProduct, BaseVariant) -> Unit,
) : ProductListingCellNavigationParameters(
    navigateToEnergyLabel,
    navigateToVariantPicker,
    navigateToInfoSheet,
    navigateToProductEcoPartInformation,
) {
    companion object {
        /**
         * Placeholder instance whose six callbacks all ignore their arguments and do nothing;
         * being private, it is reachable only from inside this class.
         */
        private val Empty = CatalogGridViewNavigationParameters(
            { _, _ -> },
            { _, _, _ -> },
            { },
            { _, _, _ -> },
            { _, _, _ -> },
            { _, _ -> },
        )
    }
}
