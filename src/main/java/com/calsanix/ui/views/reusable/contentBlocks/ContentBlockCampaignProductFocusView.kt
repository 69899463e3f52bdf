/*
 * Renders a campaign block that showcases one required primary product and an optional secondary
 * product, each as a tappable card with image, optional description and listing details. The
 * public composable builds one tracking list name and one set of action-tracking information, then
 * passes them into every card so all cards report under the same content module. Each card turns
 * its variant callbacks into the caller's sku-based basket and tracked variant-picker callbacks.
 * Favorites are looked up and toggled by the selected variant's sku through the shared favorite
 * state.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calsanix.core.extensions.nullIfBlank
import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.contentBlocks.ContentBlockCampaignProductFocus
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking
import com.calsanix.domain.model.detailedPoduct.ProductLabel
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.favorite.Favorite
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.product.BaseProduct
import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.product.ListingVariant
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.ProductOrigin
import com.calsanix.domain.model.tracking.TrackingItemList
import com.calsanix.domain.model.tracking.TrackingItemListName
import com.calsanix.domain.tracking.Tracking
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.reusable.ProductNavigation
import com.calsanix.ui.views.reusable.productListing.ProductListingDetailsSectionView
import com.calsanix.ui.views.reusable.productListing.RichProductImageHelper
import com.calsanix.ui.views.reusable.productListing.RichProductImageView
import com.calsanix.ui.views.reusable.productListing.productListingCellActionTrackingInformation
import kotlinx.coroutines.flow.StateFlow

/**
 * Entry point for the block: the callbacks passed in are forwarded to each product card, and the
 * basket and variant-picker callbacks are wrapped to add tracking data.
 */
@Composable
fun ContentBlockCampaignProductFocusView(
    model: ContentBlockCampaignProductFocus,
    navigateToProduct: (ProductNavigation) -> Unit,
    navigateToEnergyLabel: (ProductLabel.EnergyClassProductLabel) -> Unit,
    navigateToProductEcoPartInformation: (product: BaseProduct, variant: BaseVariant) -> Unit,
    navigateToInfoSheet: (infoSheetType: InfoSheetType, messageTextA: String?, messageTextB: String?) -> Unit,
    basketStateFlow: StateFlow<Basket>,
    addToBasket: (sku: String, actionTracking: ActionTrackingInformation) -> Unit,
    navigateToVariantPicker: (
        product: ListingProduct,
        selectedVariant: ListingVariant,
        actionTracking: ActionTrackingInformation
    ) -> Unit,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    contentTracking: ContentTracking?,
    categoryIdTracking: String?,
    favoriteState: FavoriteState
) {
    // Computed once per composition and reused by both cards, so primary and secondary products
    // report under the same list name.
    val listName = trackingItemListName(contentTracking, model.contentAlias)
    // The same tracking object feeds the basket, the variant picker and the favorite of each card,
    // so all actions from this block carry identical screen and category data.
    val actionTracking = productListingCellActionTrackingInformation(
        null,
        contentTracking,
        listName,
        categoryIdTracking
    )
    // The card column is drawn as the content of ContentBlockAppearanceView, which receives the
    // whole model.
    ContentBlockAppearanceView(model) {
        // The 32dp spacing separates the primary card from the secondary one; with no secondary
        // product the column holds one child and the spacing has no effect.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(32.dp)
        ) {
            // The primary card is always drawn. Its basket callback drops everything from the
            // variant but the sku and adds the block's action tracking. Its variant-picker
            // callback first records a product impression, with the list name's action switched to
            // Add2Cart where possible, and only then navigates.
            ProductFocusView(
                focus = model.primaryProductFocus,
                contentAlias = model.contentAlias,
                toggleFavorite = toggleFavorite,
                navigateToProduct = navigateToProduct,
                navigateToEnergyLabel = navigateToEnergyLabel,
                navigateToProductEcoPartInformation = navigateToProductEcoPartInformation,
                navigateToInfoSheet = navigateToInfoSheet,
                basketStateFlow = basketStateFlow,
                addToBasket = { addToBasket(it.sku, actionTracking) },
                navigateToVariantPicker = { product, selectedVariant ->
                    Tracking.productImpression(
                        product = product,
                        variant = selectedVariant,
                        screenName = actionTracking.screenTitle,
                        screenClass = actionTracking.screenType,
                        itemListName = listName.overrideActionIfPossible(TrackingItemList.Action.Add2Cart),
                        categoryId = categoryIdTracking,
                        contentGroupName = contentTracking?.contentGroupName,
                        contentGroupID = contentTracking?.contentGroupId,
                        contentTypeID = contentTracking?.contentTypeId,
                        contentID = contentTracking?.contentId
                    )
                    navigateToVariantPicker(product, selectedVariant, actionTracking)
                },
                actionTracking = actionTracking,
                favoriteState = favoriteState
            )
            // The secondary card is drawn only when the model provides one, and it is wired
            // exactly like the primary card, with the same list name and tracking.
            model.secondaryProductFocus?.let { secondaryProductFocus ->
                ProductFocusView(
                    focus = secondaryProductFocus,
                    contentAlias = model.contentAlias,
                    toggleFavorite = toggleFavorite,
                    navigateToProduct = navigateToProduct,
                    navigateToEnergyLabel = navigateToEnergyLabel,
                    navigateToProductEcoPartInformation = navigateToProductEcoPartInformation,
                    navigateToInfoSheet = navigateToInfoSheet,
                    basketStateFlow = basketStateFlow,
                    addToBasket = { addToBasket(it.sku, actionTracking) },
                    navigateToVariantPicker = { product, selectedVariant ->
                        Tracking.productImpression(
                            product = product,
                            variant = selectedVariant,
                            screenName = actionTracking.screenTitle,
                            screenClass = actionTracking.screenType,
                            itemListName = listName.overrideActionIfPossible(TrackingItemList.Action.Add2Cart),
                            categoryId = categoryIdTracking,
                            contentGroupName = contentTracking?.contentGroupName,
                            contentGroupID = contentTracking?.contentGroupId,
                            contentTypeID = contentTracking?.contentTypeId,
                            contentID = contentTracking?.contentId
                        )
                        navigateToVariantPicker(product, selectedVariant, actionTracking)
                    },
                    actionTracking = actionTracking,
                    favoriteState = favoriteState
                )
            }
        }
    }
}

/**
 * Draws one product card. Tapping the card opens the product page. The image area shows media and
 * a favorite toggle, and the details section below handles basket and variant actions for the
 * selected variant.
 */
@Composable
private fun ProductFocusView(
    focus: ContentBlockCampaignProductFocus.ProductFocus,
    contentAlias: String,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    navigateToProduct: (ProductNavigation) -> Unit,
    navigateToEnergyLabel: (ProductLabel.EnergyClassProductLabel) -> Unit,
    navigateToProductEcoPartInformation: (product: BaseProduct, variant: BaseVariant) -> Unit,
    navigateToInfoSheet: (infoSheetType: InfoSheetType, messageTextA: String?, messageTextB: String?) -> Unit,
    basketStateFlow: StateFlow<Basket>,
    addToBasket: (variant: ListingVariant) -> Unit,
    navigateToVariantPicker: (product: ListingProduct, selectedVariant: ListingVariant) -> Unit,
    actionTracking: ActionTrackingInformation,
    favoriteState: FavoriteState
) {
    // The favorite is keyed by the selected variant's sku, not by the product. The same id is used
    // both to read the favorite flag and when the favorite is toggled.
    val favorite = IdentifiedFavorite(
        favorite = Favorite.FavoriteProduct,
        id = focus.selectedVariant.sku,
        trackingInfo = actionTracking,
        contentName = focus.product.name
    )
    // The clickable modifier covers the whole column, so a tap on image, description or details
    // area navigates with origin Editor and the block's content alias.
    Column(
        modifier = Modifier
            .clickable {
                navigateToProduct(
                    ProductNavigation(
                        product = focus.product,
                        variant = focus.selectedVariant,
                        contentTitle = focus.product.name,
                        contentAlias = contentAlias,
                        origin = ProductOrigin.Editor
                    )
                )
            },
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // The helper is always called with image swiping disabled, whatever the flags on the
        // focus.
        val mediaList = RichProductImageHelper.buildSortedMediaList(
            variant = focus.selectedVariant,
            useEnvironmentalImage = focus.useEnvironmentalImage,
            allowImageSwipe = false,
            imageOverrideUrl = focus.imageOverrideUrl
        )
        // Swiping is allowed in the image view only when an environmental image is used or an
        // override URL is set. For example, useEnvironmentalImage false and imageOverrideUrl null
        // gives false.
        val hasMedia = focus.useEnvironmentalImage || focus.imageOverrideUrl != null
        // The favorite flag reads the favorite state's contains map by sku; a sku missing from the
        // map counts as not a favorite.
        RichProductImageView(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.78f)
                .background(AppColor.sand20),
            isLoading = false,
            media = mediaList,
            contentDescription = focus.product.name,
            availabilityLabel = focus.selectedVariant.availabilityLabel,
            labeling = focus.selectedVariant.labellings,
            allowImageSwipe = hasMedia,
            variantInfo = focus.product.variantInfo,
            variants = focus.product.variants,
            productName = focus.product.name,
            isFavorite = favoriteState.contains[favorite.id] ?: false,
            navigateToEnergyLabel = navigateToEnergyLabel,
            toggleFavorite = {
                toggleFavorite(favorite)
            },
            onSwipe = {}
        )

        // The description goes through nullIfBlank, and the Text below is drawn only for a
        // non-null result.
        val description = focus.description.nullIfBlank()
        description?.let {
            Text(
                text = it,
                modifier = Modifier.padding(
                    horizontal = 0.dp,
                    vertical = 8.dp
                ),
                style = detailText
            )
        }
        // showBrand is false only when a description is shown and the product has no brand. For
        // example, description "Summer pick" with brand null gives !(true && true) = false. With
        // no description it is always true.
        ProductListingDetailsSectionView(
            isLoading = false,
            product = focus.product,
            foregroundAppearance = ContentTextContrast.Dark,
            name = focus.product.name,
            variant = focus.selectedVariant,
            showBrand = !(description != null && focus.product.brand == null),
            navigateToProductEcoPartInformation = navigateToProductEcoPartInformation,
            navigateToInfoSheet = navigateToInfoSheet,
            basketStateFlow = basketStateFlow,
            addToBasket = addToBasket,
            navigateToVariantPicker = navigateToVariantPicker
        )
    }
}

/**
 * Builds the list name under the Editor system for this content alias, with action None; the
 * variant-picker path switches that action to Add2Cart. A missing content tracking falls back to
 * an empty component title and the screen type "unknown".
 */
private fun trackingItemListName(contentTracking: ContentTracking?, contentAlias: String): TrackingItemListName =
    TrackingItemListName.ItemListName(
        module = TrackingItemList.Module.ContentModule(contentAlias),
        action = TrackingItemList.Action.None,
        componentTitle = contentTracking?.screenName ?: "",
        screenType = contentTracking?.screenClass ?: "unknown",
        system = TrackingItemList.System(TrackingItemList.System.SpecificSystem.Editor)
    )
