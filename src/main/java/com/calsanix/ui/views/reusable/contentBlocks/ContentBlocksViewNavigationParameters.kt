/*
 * Bundles the navigation actions that content-block views fire into one value of function
 * properties, so the views only invoke callbacks and never touch the navigator themselves. The
 * primary constructor takes every action as a lambda and passes all but the favorite-onboarding
 * one up to ContentBlockViewNavigationParameters. The secondary constructor builds each action
 * from a DestinationsNavigator, mostly by navigating to a generated screen destination. The back
 * stack entry it also receives is used only by the category action.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.domain.model.contentBlocks.reusable.ContentType
import com.calsanix.domain.model.detailedPoduct.ProductLabel
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.product.BaseProduct
import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.extensions.energyLabelScreenDestinationFromLabel
import com.calsanix.helpers.NavigationHelper
import com.calsanix.ui.views.destinations.ContentSearchScreenDestination
import com.calsanix.ui.views.destinations.EcoPartInformationScreenDestination
import com.calsanix.ui.views.destinations.FavoriteOnboardingScreenDestination
import com.calsanix.ui.views.destinations.InfoSheetScreenDestination
import com.calsanix.ui.views.destinations.PdfScreenDestination
import com.calsanix.ui.views.destinations.ProductDetailsScreenDestination
import com.calsanix.ui.views.destinations.VariantPickerScreenDestination
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.ProductNavigation
import com.calsanix.ui.views.screens.favoriteOnboarding.FavoriteOnboardingScreenNavArgs

/**
 * Equality and hashCode cover all ten function properties, and lambdas compare by identity, so two
 * instances are equal only when they hold the same lambda objects. navigateToFavoriteOnboarding is
 * the only callback not forwarded to the superclass, so code typed as the base class cannot reach
 * it.
 */
data class ContentBlocksViewNavigationParameters(
    val navigateToFavoriteOnboarding: (IdentifiedFavorite) -> Unit,
    override val navigateToContent: (ContentNavigation) -> Unit,
    override val navigateToProduct: (ProductNavigation) -> Unit,
    override val navigateToPdf: (String) -> Unit,
    override val navigateToContentSearch: (ContentType) -> Unit,
    override val navigateToCategory: (String, Int) -> Unit,
    override val navigateToEnergyLabel: (ProductLabel.EnergyClassProductLabel) -> Unit,
    override val navigateToVariantPicker: (BaseProduct, BaseVariant, ActionTrackingInformation) -> Unit,
    override val navigateToInfoSheet: (InfoSheetType, String?, String?) -> Unit,
    override val navigateToProductEcoPartInformation: (BaseProduct, BaseVariant) -> Unit,
) : ContentBlockViewNavigationParameters(
    navigateToContent = navigateToContent,
    navigateToProduct = navigateToProduct,
    navigateToPdf = navigateToPdf,
    navigateToContentSearch = navigateToContentSearch,
    navigateToCategory = navigateToCategory,
    navigateToEnergyLabel = navigateToEnergyLabel,
    navigateToVariantPicker = navigateToVariantPicker,
    navigateToProductEcoPartInformation = navigateToProductEcoPartInformation,
    navigateToInfoSheet = navigateToInfoSheet,
) {
    companion object {
        /**
         * A private instance whose callbacks all ignore their arguments and do nothing, so calling
         * any of them leaves navigation unchanged.
         */
        private val Empty = ContentBlocksViewNavigationParameters(
            navigateToFavoriteOnboarding = {},
            navigateToContent = {},
            navigateToProduct = {},
            navigateToPdf = {},
            navigateToContentSearch = {},
            navigateToCategory = { _, _ -> },
            navigateToEnergyLabel = { },
            navigateToVariantPicker = { _, _, _ -> },
            navigateToInfoSheet = { _, _, _ -> },
            navigateToProductEcoPartInformation = { _, _ -> },
        )
    }

    /**
     * A product navigation whose variant is null still opens product details, with a null
     * variantSku. The category callback's second argument is passed on as contentId to
     * navigateToCategoryAndPopCurrent, together with navBackStackEntry. The variant picker and
     * eco-part callbacks read the variant's sku directly, so they need a non-null variant. The
     * info sheet always opens without a back button, and its two optional strings become
     * contentUrl and title in that order. Each call builds new lambdas that capture navigator, so
     * keep the instance only as long as that navigator is valid.
     */
    constructor(
        navigator: DestinationsNavigator,
        navBackStackEntry: NavBackStackEntry,
        navigateToContent: ((ContentNavigation) -> Unit)? = null,
    ) : this(
        navigateToFavoriteOnboarding = {
            navigator.navigate(FavoriteOnboardingScreenDestination(FavoriteOnboardingScreenNavArgs(it)))
        },
        // Falls back to the shared content navigation when no handler is supplied
        navigateToContent = navigateToContent ?: { target ->
            NavigationHelper.navigateToContent(
                nav = target,
                navigator = navigator,
            )
        },
        navigateToProduct = { target ->
            navigator.navigate(
                ProductDetailsScreenDestination(
                    productId = target.product.id,
                    variantSku = target.variant?.sku,
                ),
            )
        },
        navigateToPdf = { target ->
            navigator.navigate(
                PdfScreenDestination(target),
            )
        },
        navigateToContentSearch = { target ->
            navigator.navigate(
                ContentSearchScreenDestination(target),
            )
        },
        navigateToCategory = { categoryId, level ->
            NavigationHelper.navigateToCategoryAndPopCurrent(
                categoryId = categoryId,
                contentId = level,
                navBackStackEntry = navBackStackEntry,
                navigator = navigator,
            )
        },
        navigateToEnergyLabel = { target ->
            navigator.navigate(
                energyLabelScreenDestinationFromLabel(
                    label = target,
                ),
            )
        },
        navigateToVariantPicker = { product, initialVariant, actionTrackingInformation ->
            navigator.navigate(
                VariantPickerScreenDestination(
                    product.id,
                    initialVariant.sku,
                    actionTrackingInformation,
                ),
            )
        },
        navigateToInfoSheet = { infoSheetType, skuCode, productName ->
            navigator.navigate(
                InfoSheetScreenDestination(
                    showWithBackButton = false,
                    infoSheetType = infoSheetType,
                    contentUrl = skuCode,
                    title = productName,
                ),
            )
        },
        navigateToProductEcoPartInformation = { product, variant ->
            navigator.navigate(
                EcoPartInformationScreenDestination(
                    productId = product.id,
                    variantSku = variant.sku,
                ),
            )
        },
    )
}
