/*
 * Bundles the navigation actions of the browse-categories screen as plain lambdas, so UI code can
 * trigger a move without holding the navigator. The secondary constructor builds every lambda from
 * one DestinationsNavigator, and each one navigates to a single generated destination. The six
 * overridden catalog callbacks are also passed up to CatalogGridViewNavigationParameters, so a
 * catalog grid inside this screen uses the same actions as the screen itself. The companion object
 * holds an instance whose callbacks do nothing.
 */
package com.calsanix.ui.views.screens.browsecategories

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
 * The overridden properties are passed to the parent constructor by position, in the order they
 * are declared, so reordering that argument list changes which lambda each parent parameter
 * receives. Because this is a data class, equality and hashing include the lambdas, and two
 * instances built from separate lambda objects are not equal even if those lambdas do the same
 * thing.
 */
data class BrowseCategoriesScreenNavigationParameters(
    val navigateToScanner: () -> Unit,
    val navigateToContent: (ContentNavigation) -> Unit,
    val navigateToContentSearch: (ContentType) -> Unit,
    val navigateToCategory: (Category) -> Unit,
    val navigateToFavoriteOnboarding: (IdentifiedFavorite) -> Unit,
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
     * Each lambda captures the given navigator and calls navigate on it. navigateToCategory always
     * passes an empty categoryIds list, so only the category's own id and content id reach the
     * screen. navigateToProduct forwards a null variant as a null variantSku, so a call with no
     * variant opens ProductDetailsScreenDestination(productId = product.id, variantSku = null).
     * navigateToEnrichment ignores its String argument and opens the same product details
     * destination with the variant's sku. For info sheets, the first argument is a fixed false,
     * the referral object id becomes contentUrl, and the referral object name becomes the title.
     */
    constructor(navigator: DestinationsNavigator) : this(
        navigateToScanner = { navigator.navigate(ScannerScreenDestination) },
        navigateToContent = {
            NavigationHelper.navigateToContent(it, navigator)
        },
        navigateToContentSearch = { navigator.navigate(ContentSearchScreenDestination(type = it)) },
        navigateToCategory = {
            navigator.navigate(
                CategoryScreenDestination(
                    categoryId = it.categoryId,
                    contentId = it.contentId,
                    categoryIds = ArrayList(),
                )
            )
        },
        navigateToFavoriteOnboarding = {
            navigator.navigate(
                FavoriteOnboardingScreenDestination(
                    FavoriteOnboardingScreenNavArgs(it)
                )
            )
        },
        navigateToProduct = { product, variant ->
            navigator.navigate(
                ProductDetailsScreenDestination(
                    productId = product.id,
                    variantSku = variant?.sku,
                )
            )
        },
        navigateToEnrichment = { product, variant, _ ->
            navigator.navigate(
                ProductDetailsScreenDestination(
                    productId = product.id,
                    variantSku = variant.sku,
                )
            )
        },
        navigateToEnergyLabel = {
            navigator.navigate(energyLabelScreenDestinationFromLabel(it))
        },
        navigateToVariantPicker = { product, selected, actionTrackingInformation ->
            navigator.navigate(
                VariantPickerScreenDestination(
                    productId = product.id,
                    variantSku = selected.sku,
                    actionTrackingInformation = actionTrackingInformation,
                )
            )
        },
        navigateToInfoSheet = { infoSheetType, referralObjectId, referralObjectName  ->
            navigator.navigate(
                InfoSheetScreenDestination(
                    false,
                    infoSheetType = infoSheetType,
                    contentUrl = referralObjectId,
                    title = referralObjectName,
                )
            )
        },
        navigateToProductEcoPartInformation = { product, variant  ->
            navigator.navigate(
                EcoPartInformationScreenDestination(
                    productId = product.id,
                    variantSku = variant.sku,
                )
            )
        }
    )

    /**
     * The companion object is the only place where the no-op instance is defined.
     */
    companion object {
        // Every callback ignores its arguments and does nothing, so calling any of them has no
        // effect. The property is private, so only code inside this class can reach it.
        private val Empty = BrowseCategoriesScreenNavigationParameters(
            navigateToScanner = {},
            navigateToContent = {},
            navigateToContentSearch = {},
            navigateToCategory = {},
            navigateToFavoriteOnboarding = {},
            navigateToProduct = { _, _ -> },
            navigateToEnrichment = { _, _, _ -> },
            navigateToEnergyLabel = {},
            navigateToVariantPicker = { _, _, _ -> },
            navigateToInfoSheet = { _, _, _ -> },
            navigateToProductEcoPartInformation = { _, _ -> },
        )
    }
}
