/*
 * Bundles the navigation callbacks a product carousel needs, each a lambda taking domain objects.
 * The primary constructor accepts any callbacks, passes four of them up to
 * ProductListingCellNavigationParameters and adds navigateToProduct. The secondary constructor
 * builds all five from one DestinationsNavigator, turning each call into a screen destination
 * keyed by product id and variant sku. Empty supplies callbacks that do nothing.
 */
package com.calsanix.ui.views.screens.productDetails.productCarousel

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.domain.model.detailedPoduct.ProductLabel
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.product.BaseProduct
import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.product.ListingVariant
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.extensions.energyLabelScreenDestinationFromLabel
import com.calsanix.ui.views.destinations.EcoPartInformationScreenDestination
import com.calsanix.ui.views.destinations.InfoSheetScreenDestination
import com.calsanix.ui.views.destinations.ProductDetailsScreenDestination
import com.calsanix.ui.views.destinations.VariantPickerScreenDestination
import com.calsanix.ui.views.reusable.productListing.ProductListingCellNavigationParameters

/**
 * The class and navigateToProduct are open, so subclasses can replace callbacks. The four
 * overridden properties are the same lambdas handed to the parent constructor, so this class and
 * its parent hold identical values for them.
 */
open class ProductCarouselNavigationParameters(
    open val navigateToProduct: (product: ListingProduct, variant: ListingVariant?) -> Unit,
    override val navigateToProductEcoPartInformation: (product: BaseProduct, variant: BaseVariant) -> Unit,
    override val navigateToInfoSheet: (infoSheetType: InfoSheetType, subTitle: String?, collectionHandle: String?) -> Unit,
    override val navigateToEnergyLabel: (energyClass: ProductLabel.EnergyClassProductLabel) -> Unit,
    override val navigateToVariantPicker: (product: BaseProduct, variant: BaseVariant, actionTrackingInformation: ActionTrackingInformation) -> Unit,
) : ProductListingCellNavigationParameters(
    navigateToEnergyLabel = navigateToEnergyLabel,
    navigateToVariantPicker = navigateToVariantPicker,
    navigateToInfoSheet = navigateToInfoSheet,
    navigateToProductEcoPartInformation = navigateToProductEcoPartInformation
) {

    /**
     * Each lambda captures the navigator and calls navigate once per invocation. A null variant
     * still opens product details, with variantSku null, while the eco-part and variant-picker
     * lambdas require a variant. The info-sheet lambda forwards its second and third arguments as
     * contentUrl and title, with showWithBackButton always false.
     */
    constructor(navigator: DestinationsNavigator) : this(
        navigateToProduct = { product, variant ->
            navigator.navigate(
                ProductDetailsScreenDestination(
                    productId = product.id,
                    variantSku = variant?.sku
                )
            )
        },
        navigateToProductEcoPartInformation = { product, variant ->
            navigator.navigate(
                EcoPartInformationScreenDestination(
                    productId = product.id,
                    variantSku = variant.sku
                )
            )
        },
        navigateToInfoSheet = { infoSheetType, contentUrl, title ->
            navigator.navigate(
                InfoSheetScreenDestination(
                    showWithBackButton = false,
                    infoSheetType = infoSheetType,
                    contentUrl = contentUrl,
                    title = title,
                )
            )
        },
        navigateToEnergyLabel = { energyLabelInfo ->
            navigator.navigate(energyLabelScreenDestinationFromLabel(energyLabelInfo))
        },
        navigateToVariantPicker = { product, variant, actionTrackingInformation ->
            navigator.navigate(
                VariantPickerScreenDestination(
                    productId = product.id,
                    variantSku = variant.sku,
                    actionTrackingInformation = actionTrackingInformation
                )
            )
        }
    )

    companion object {
        // Five no-op lambdas passed positionally, matching the primary constructor's order.
        // Invoking any of them does nothing, which suits callers that must supply parameters but
        // have nowhere to navigate.
        val Empty = ProductCarouselNavigationParameters(
            { _, _ -> },
            { _, _ -> },
            { _, _, _ -> },
            { },
            { _, _, _ -> }
        )
    }
}
