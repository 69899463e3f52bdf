/*
 * Bundles the navigation callbacks that a news-list content block passes down to its product
 * cells. Four of them (energy label, variant picker, info sheet and eco-part information) are also
 * handed to the ProductListingCellNavigationParameters constructor, so an instance can be used
 * wherever that base type is expected. navigateToProduct is added only here. Nothing in this class
 * invokes a callback; the receivers decide when to call them.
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
 * The four overridden properties are redeclared and also passed positionally to the base
 * constructor. As a data class, equals, hashCode and copy cover all five lambdas, and function
 * values compare by instance. Two parameter objects built from separately created but
 * identical-looking lambdas are therefore not equal.
 */
data class ContentBlockNewsListViewNavigationParameters(val navigateToProduct: (ProductNavigation) -> Unit,
                                                        override val navigateToEnergyLabel: (ProductLabel.EnergyClassProductLabel) -> Unit,
                                                        override val navigateToVariantPicker: (BaseProduct,
                                                                                               currentVariant: BaseVariant,
                                                                                               trackingInformation: ActionTrackingInformation,
                                                        ) -> Unit,
                                                        override val navigateToInfoSheet: (InfoSheetType,
                                                                                              listName: String?,
                                                                                              position: String?,
                                                        ) -> Unit,
                                                        override val navigateToProductEcoPartInformation: (BaseProduct, BaseVariant) -> Unit) :
        ProductListingCellNavigationParameters(navigateToEnergyLabel,
                                               navigateToVariantPicker,
                                               navigateToInfoSheet,
                                               navigateToProductEcoPartInformation) {
    companion object {
        /**
         * A placeholder whose five callbacks ignore their arguments and do nothing, so invoking
         * any of them has no effect and needs no real navigation.
         */
        private val Empty = ContentBlockNewsListViewNavigationParameters(navigateToProduct = {},
                                                                         navigateToEnergyLabel = {},
                                                                         navigateToVariantPicker = { _, _, _ -> },
                                                                         navigateToInfoSheet = { _, _, _ -> },
                                                                         navigateToProductEcoPartInformation = { _, _ -> },
        )
    }
}
