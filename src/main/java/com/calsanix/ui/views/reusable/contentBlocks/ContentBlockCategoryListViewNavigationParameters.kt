/*
 * Groups the navigation callbacks that a content-block category list hands down to its product
 * cells. It adds navigateToProduct and overrides the four callbacks of
 * ProductListingCellNavigationParameters. Each override is also passed to the superclass
 * constructor, so code holding either type reaches the same lambdas. Because this is a data class,
 * equals, hashCode and copy cover all five callbacks, and lambdas compare by identity.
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
 * navigateToProduct is not passed to the superclass. Only code that holds this concrete type can
 * call it, while the other four callbacks are reachable through a plain
 * ProductListingCellNavigationParameters reference.
 */
data class ContentBlockCategoryListViewNavigationParameters(
    val navigateToProduct: (ProductNavigation) -> Unit,
    override val navigateToEnergyLabel: (ProductLabel.EnergyClassProductLabel) -> Unit,
    override val navigateToVariantPicker: (product: BaseProduct, variant: BaseVariant, actionTrackingInformation: ActionTrackingInformation) -> Unit,
    override val navigateToInfoSheet: (type: InfoSheetType, title: String?, content: String?) -> Unit,
    override val navigateToProductEcoPartInformation: (product: BaseProduct, variant: BaseVariant) -> Unit,
) : ProductListingCellNavigationParameters(
    navigateToEnergyLabel = navigateToEnergyLabel,
    navigateToVariantPicker = navigateToVariantPicker,
    navigateToInfoSheet = navigateToInfoSheet,
    navigateToProductEcoPartInformation = navigateToProductEcoPartInformation,
) {
    companion object {
        private val Empty = ContentBlockCategoryListViewNavigationParameters(
            navigateToProduct = {},
            navigateToEnergyLabel = {},
            navigateToVariantPicker = { _, _, _ -> },
            navigateToInfoSheet = { _, _, _ -> },
            navigateToProductEcoPartInformation = { _, _ -> }
        )
    }
}
