/*
 * Groups the navigation callbacks that a product assortment content block hands to its product
 * cells. The class adds a callback for opening a product and passes the other four callbacks up to
 * ProductListingCellNavigationParameters, so code that only knows the base type can still call
 * them. A private no-op instance is held in the companion.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import com.calsanix.domain.model.detailedPoduct.ProductLabel
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.product.BaseProduct
import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.ui.views.reusable.ProductNavigation
import com.calsanix.ui.views.reusable.productListing.ProductListingCellNavigationParameters

/**
 * As a data class, equality and copy compare these five function values. Separately written
 * lambdas are distinct objects, so two instances are equal only when they share the same lambdas.
 */
data class ContentBlockProductAssortmentViewNavigationParameters(
    val navigateToProduct : (ProductNavigation) -> Unit,
    override val navigateToEnergyLabel: (ProductLabel.EnergyClassProductLabel) -> Unit,
    override val navigateToVariantPicker: (BaseProduct, BaseVariant, ActionTrackingInformation) -> Unit,
    override val navigateToInfoSheet: (InfoSheetType, String?, String?) -> Unit,
    override val navigateToProductEcoPartInformation: (BaseProduct, BaseVariant) -> Unit
) : ProductListingCellNavigationParameters(
    navigateToEnergyLabel = navigateToEnergyLabel,
    navigateToVariantPicker = navigateToVariantPicker,
    navigateToInfoSheet = navigateToInfoSheet,
    navigateToProductEcoPartInformation = navigateToProductEcoPartInformation
) {
    /**
     * Empty is private, so only code inside this class can reach it. Each ignored-argument lambda
     * must match its callback's arity to compile.
     */
    companion object {
        // Instance whose callbacks all do nothing
        private val Empty = ContentBlockProductAssortmentViewNavigationParameters(
            navigateToProduct = {},
            navigateToEnergyLabel = {},
            navigateToVariantPicker = { _,_,_ -> },
            navigateToInfoSheet = { _, _, _ -> },
            navigateToProductEcoPartInformation = { _, _ -> }
        )
    }
}
