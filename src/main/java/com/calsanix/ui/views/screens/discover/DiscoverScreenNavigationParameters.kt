/*
 * Groups the navigation callbacks the Discover screen needs into one value: five callbacks of its
 * own plus six that are declared as overrides and passed up to
 * CatalogGridViewNavigationParameters. The secondary constructor builds every callback from a
 * DestinationsNavigator, so each callback becomes one navigate call to a generated destination.
 * The companion holds an instance whose callbacks do nothing.
 */
package com.calsanix.ui.views.screens.discover

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.domain.model.contentBlocks.reusable.ContentType
import com.calsanix.domain.model.detailedPoduct.ProductLabel
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.product.BaseProduct
import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.domain.model.search.Category
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.extensions.energyLabelScreenDestinationFromLabel
import com.calsanix.helpers.NavigationHelper
import com.calsanix.ui.views.destinations.CategoryScreenDestination
import com.calsanix.ui.views.destinations.ContentSearchScreenDestination
import com.calsanix.ui.views.destinations.EcoPartInformationScreenDestination
import com.calsanix.ui.views.destinations.FavoriteOnboardingScreenDestination
import com.calsanix.ui.views.destinations.InfoSheetScreenDestination
import com.calsanix.ui.views.destinations.ProductDetailsScreenDestination
import com.calsanix.ui.views.destinations.ScannerScreenDestination
import com.calsanix.ui.views.destinations.VariantPickerScreenDestination
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.catalog.CatalogGridViewNavigationParameters
import com.calsanix.ui.views.screens.favoriteOnboarding.FavoriteOnboardingScreenNavArgs

/**
 * The six override parameters are handed to the superclass constructor positionally, in the same
 * order they are declared here. As constructor properties of a data class, all eleven lambdas take
 * part in equals and hashCode, which compare them by reference.
 */
data class DiscoverScreenNavigationParameters(
    val navigateToScanner: () -> Unit,
    val navigateToContent: (navigation: ContentNavigation) -> Unit,
    val navigateToContentSearch: (ContentType) -> Unit,
    val navigateToCategory: (category: Category) -> Unit,
    val navigateToFavoriteOnboarding: (favorite: IdentifiedFavorite) -> Unit,
    override val navigateToProduct: (BaseProduct, BaseVariant?) -> Unit,
    override val navigateToEnrichment: (BaseProduct, BaseVariant, String) -> Unit,
    override val navigateToEnergyLabel: (ProductLabel.EnergyClassProductLabel) -> Unit,
    override val navigateToVariantPicker: (BaseProduct, BaseVariant, ActionTrackingInformation) -> Unit,
    override val navigateToInfoSheet: (InfoSheetType, String?, String?) -> Unit,
    override val navigateToProductEcoPartInformation: (BaseProduct, BaseVariant) -> Unit,
) : CatalogGridViewNavigationParameters(
    navigateToProduct,
    navigateToEnrichment,
    navigateToEnergyLabel,
    navigateToVariantPicker,
    navigateToInfoSheet,
    navigateToProductEcoPartInformation,
) {
    /**
     * Each lambda fills the primary constructor's parameters by position, so the lambdas must stay
     * in declaration order. Product navigation passes variant?.sku, so a null variant opens the
     * details screen with a null sku. Enrichment ignores its String argument and opens the same
     * details screen with the variant's sku. The category screen gets the category's categoryId
     * and contentId plus a new empty list. The info sheet gets false as its first positional
     * argument, with the type, URL and title passed by name.
     */
    constructor(
        navigator: DestinationsNavigator,
    ) : this(
        { navigator.navigate(ScannerScreenDestination) },
        { navigation -> NavigationHelper.navigateToContent(navigation, navigator) },
        { type -> navigator.navigate(ContentSearchScreenDestination(type)) },
        { category: Category ->
            navigator.navigate(
                CategoryScreenDestination(
                    category.categoryId,
                    category.contentId,
                    arrayListOf(),
                )
            )
        },
        { favorite -> navigator.navigate(FavoriteOnboardingScreenDestination(FavoriteOnboardingScreenNavArgs(favorite))) },
        { product, variant ->
            navigator.navigate(ProductDetailsScreenDestination(product.id, variant?.sku))
        },
        { product, variant, _ ->
            navigator.navigate(ProductDetailsScreenDestination(product.id, variant.sku))
        },
        { energyLabelProductLabelInfo ->
            navigator.navigate(
                energyLabelScreenDestinationFromLabel(
                    energyLabelProductLabelInfo
                )
            )
        },
        { product, variant, actionTrackingInformation ->
            navigator.navigate(
                VariantPickerScreenDestination(
                    product.id,
                    variant.sku,
                    actionTrackingInformation = actionTrackingInformation,
                )
            )
        },
        { infoSheet, contentUrl, title ->
            navigator.navigate(
                InfoSheetScreenDestination(
                    false,
                    infoSheetType = infoSheet,
                    contentUrl = contentUrl,
                    title = title,
                )
            )
        },
        { product, variant -> navigator.navigate(EcoPartInformationScreenDestination(product.id, variant.sku)) },
    )

    /**
     * Kept in the companion, so there is one shared instance rather than one per object.
     */
    companion object {
        // Each slot gets a no-op lambda with the matching arity, for example { _, _, _ -> } for
        // three-argument callbacks. Being private, this instance can only be reached from inside
        // this class.
        private val Empty = DiscoverScreenNavigationParameters(
            {},
            {},
            {},
            {},
            {},
            { _, _ -> },
            { _, _, _ -> },
            {},
            { _, _, _ -> },
            { _, _, _ -> },
            { _, _ -> }
        )
    }
}
