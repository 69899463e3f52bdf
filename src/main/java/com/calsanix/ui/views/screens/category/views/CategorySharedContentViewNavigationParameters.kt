/*
 * Bundles the navigation callbacks that a category's shared content view needs, held as function
 * values, so the view can trigger moves to other screens without holding a navigator itself. Six
 * of the callbacks override properties of the catalog grid parameters base class and are forwarded
 * to it. Sub-category and favorite onboarding navigation are added here. The navigator-taking
 * constructor fills every callback with a call to DestinationsNavigator.navigate on a matching
 * destination. A private companion instance supplies no-op callbacks instead.
 */
package com.calsanix.ui.views.screens.category.views

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.domain.model.detailedPoduct.ProductLabel
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.product.BaseProduct
import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.domain.model.search.Category
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.extensions.energyLabelScreenDestinationFromLabel
import com.calsanix.ui.views.destinations.EcoPartInformationScreenDestination
import com.calsanix.ui.views.destinations.FavoriteOnboardingScreenDestination
import com.calsanix.ui.views.destinations.InfoSheetScreenDestination
import com.calsanix.ui.views.destinations.ProductDetailsScreenDestination
import com.calsanix.ui.views.destinations.SubCategoryScreenDestination
import com.calsanix.ui.views.destinations.VariantPickerScreenDestination
import com.calsanix.ui.views.reusable.catalog.CatalogGridViewNavigationParameters
import com.calsanix.ui.views.screens.favoriteOnboarding.FavoriteOnboardingScreenNavArgs

/**
 * The primary constructor accepts any callbacks, so callers can supply their own behavior. The
 * same function values given for the six overridden properties are also passed to the base class
 * constructor, so both see identical callbacks.
 */
data class CategorySharedContentViewNavigationParameters(
    val navigateToSubCategory: (Category, List<String>) -> Unit,
    val navigateToFavoriteOnboarding: (IdentifiedFavorite) -> Unit,
    override val navigateToEnrichment: (BaseProduct, BaseVariant, directions: String) -> Unit,
    override val navigateToProduct: (BaseProduct, BaseVariant) -> Unit,
    override val navigateToEnergyLabel: (ProductLabel.EnergyClassProductLabel) -> Unit,
    override val navigateToVariantPicker: (BaseProduct, BaseVariant, actionTracking: ActionTrackingInformation) -> Unit,
    override val navigateToInfoSheet: (InfoSheetType, title: String?, subtitle: String?) -> Unit,
    override val navigateToProductEcoPartInformation: (BaseProduct, BaseVariant) -> Unit,
) : CatalogGridViewNavigationParameters(navigateToProduct, navigateToEnrichment, navigateToEnergyLabel,
    navigateToVariantPicker, navigateToInfoSheet, navigateToProductEcoPartInformation) {

    /**
     * Each lambda captures the navigator and pushes one destination. Product and enrichment both
     * open product details keyed by product id and variant sku, and the enrichment directions
     * string is ignored. The sub-category destination gets the category's id and content id plus a
     * new ArrayList copied from the given list. The variant picker receives the tracking
     * information unchanged. Info sheets always open with showWithBackButton set to false.
     */
    constructor(navigator: DestinationsNavigator) : this(
        navigateToSubCategory = { category, subCategories ->
            val navDirection = SubCategoryScreenDestination(
                category.categoryId,
                category.contentId,
                ArrayList(subCategories)
            )
            navigator.navigate(navDirection)
        },
        navigateToFavoriteOnboarding = { favorite ->
            navigator.navigate(FavoriteOnboardingScreenDestination(FavoriteOnboardingScreenNavArgs(favorite)))
        },
        navigateToEnrichment = { product, variant, _ ->
            navigator.navigate(ProductDetailsScreenDestination(product.id, variant.sku))
        },
        navigateToProduct = { product, variant ->
            navigator.navigate(ProductDetailsScreenDestination(product.id, variant.sku))
        },
        navigateToEnergyLabel = { energyLabelInfo ->
            navigator.navigate(energyLabelScreenDestinationFromLabel(energyLabelInfo))
        },
        navigateToVariantPicker = { product, variant, actionTracking ->
            navigator.navigate(
                VariantPickerScreenDestination(
                    product.id,
                    variant.sku,
                    actionTracking
                )
            )
        },
        navigateToInfoSheet = { infoSheetType, contentUrl, title ->
            navigator.navigate(
                InfoSheetScreenDestination(
                    showWithBackButton = false,
                    infoSheetType = infoSheetType,
                    contentUrl = contentUrl,
                    title = title
                )
            )
        },
        navigateToProductEcoPartInformation = { product, variant ->
            navigator.navigate(
                EcoPartInformationScreenDestination(
                    product.id,
                    variant.sku
                )
            )
        }
    )

    companion object {
        // Every callback here does nothing when invoked, so any navigation request made through
        // this instance is silently dropped.
        private val Empty = CategorySharedContentViewNavigationParameters(
            navigateToSubCategory = { _, _ -> },
            navigateToFavoriteOnboarding = {},
            navigateToEnrichment = { _, _, _ -> },
            navigateToProduct = { _, _ -> },
            navigateToEnergyLabel = { },
            navigateToVariantPicker = { _, _, _ -> },
            navigateToInfoSheet = { _, _, _ -> },
            navigateToProductEcoPartInformation = { _, _ -> }
        )
    }
}
