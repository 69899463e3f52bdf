/*
 * Bundles the profile screen's navigation actions as function values, so callers trigger
 * navigation through plain lambdas instead of a navigator. The secondary constructor binds each
 * action to a DestinationsNavigator call that builds a destination from product ids, variant SKUs
 * or the other arguments given. The primary constructor accepts any lambdas. Four of the actions
 * override members of ProductListingCellNavigationParameters and are also handed to its
 * constructor, so one instance can serve product listing cells on the profile. A private companion
 * instance holds lambdas that do nothing.
 */
package com.calsanix.ui.views.screens.profile

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.domain.model.detailedPoduct.ProductLabel
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.product.BaseProduct
import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.product.ListingVariant
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.extensions.energyLabelScreenDestinationFromLabel
import com.calsanix.helpers.NavigationHelper
import com.calsanix.ui.views.destinations.EcoPartInformationScreenDestination
import com.calsanix.ui.views.destinations.FavoriteOnboardingScreenDestination
import com.calsanix.ui.views.destinations.InfoSheetScreenDestination
import com.calsanix.ui.views.destinations.OrderHistoryScreenDestination
import com.calsanix.ui.views.destinations.ProductDetailsScreenDestination
import com.calsanix.ui.views.destinations.SettingsScreenDestination
import com.calsanix.ui.views.destinations.VariantPickerScreenDestination
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.productListing.ProductListingCellNavigationParameters
import com.calsanix.ui.views.screens.favoriteOnboarding.FavoriteOnboardingScreenNavArgs

/**
 * The four override properties are forwarded to the superclass constructor, so the superclass and
 * subclass views of these actions hold the same lambdas.
 */
data class ProfileScreenNavigationParameters(
    val navigateToSettings: () -> Unit,
    val navigateToOrderHistory: () -> Unit,
    val navigateToProduct: (ListingProduct, ListingVariant?) -> Unit,
    val navigateToContent: (ContentNavigation) -> Unit,
    val navigateToFavoriteOnboarding: (IdentifiedFavorite) -> Unit,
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

    /**
     * Only product.id and the variant's sku reach the destinations, not the product objects
     * themselves. A null variant in navigateToProduct passes a null sku to the details screen.
     * Info sheets always open with showWithBackButton set to false. Content navigation is
     * delegated to NavigationHelper together with this navigator.
     */
    constructor(navigator: DestinationsNavigator) : this(
        navigateToSettings = { navigator.navigate(SettingsScreenDestination) },
        navigateToOrderHistory = { navigator.navigate(OrderHistoryScreenDestination) },
        navigateToProduct = { product, variant ->
            navigator.navigate(ProductDetailsScreenDestination(product.id, variant?.sku))
        },
        navigateToContent = { NavigationHelper.navigateToContent(it, navigator) },
        navigateToFavoriteOnboarding = { navigator.navigate(FavoriteOnboardingScreenDestination(FavoriteOnboardingScreenNavArgs(it))) },
        navigateToEnergyLabel = { navigator.navigate(energyLabelScreenDestinationFromLabel(it)) },
        navigateToVariantPicker = { product, selectedVariant, trackingInformation ->
            navigator.navigate(VariantPickerScreenDestination(product.id, selectedVariant.sku, trackingInformation))
        },
        navigateToInfoSheet = { type, contentUrl, title ->
            navigator.navigate(InfoSheetScreenDestination(showWithBackButton = false, infoSheetType = type, contentUrl = contentUrl, title = title))
        },
        navigateToProductEcoPartInformation = { product, variant ->
            navigator.navigate(EcoPartInformationScreenDestination(product.id, variant.sku))
        }
    )

    companion object {
        // Every lambda ignores its arguments and returns Unit, so invoking any action on this
        // instance changes nothing.
        private val Empty = ProfileScreenNavigationParameters(
            navigateToSettings = {},
            navigateToOrderHistory = {},
            navigateToProduct = { _, _ -> },
            navigateToContent = {},
            navigateToEnergyLabel = {},
            navigateToVariantPicker = { _, _, _ -> },
            navigateToFavoriteOnboarding = {},
            navigateToInfoSheet = { _, _, _ -> },
            navigateToProductEcoPartInformation = { _, _ -> },
        )
    }
}
