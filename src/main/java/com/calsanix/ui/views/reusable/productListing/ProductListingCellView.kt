/*
 * Renders one product listing cell inside a caller's ConstraintLayoutScope. It collects favorite
 * state, builds a sorted media list and passes both, with the product data, to an image view
 * stacked above a details section. The public composable wraps the caller's actions (add to
 * basket, variant picker, favorite toggle, swipe) so that each carries action tracking
 * information. The variant picker and swipe actions also send a product impression. A shared
 * helper resolves screen title and type by trying content tracking first, then screen tracking,
 * then the literal "unknown".
 */
package com.calsanix.ui.views.reusable.productListing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking
import com.calsanix.domain.model.detailedPoduct.Media
import com.calsanix.domain.model.detailedPoduct.ProductLabel
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.favorite.Favorite
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.product.BaseProduct
import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.product.ListingVariant
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.TrackingItemList
import com.calsanix.domain.model.tracking.TrackingItemListName
import com.calsanix.domain.tracking.ScreenTrackingInformation
import com.calsanix.domain.tracking.Tracking
import com.calsanix.ui.views.global.theme.AppColor

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.StateFlow

@Composable
fun ConstraintLayoutScope.ProductListingCellView(
    isLoading: Boolean,
    product: ListingProduct,
    variant: ListingVariant,
    allowImageSwipe: Boolean = true,
    imageUrl: String? = null,
    hideLabels: Boolean = false,
    basketStateFlow: StateFlow<Basket>,
    favoriteStateFlow: StateFlow<FavoriteState>,
    foregroundAppearance: ContentTextContrast = ContentTextContrast.Dark,
    useEnvironmentalImage: Boolean = false,
    trackingItemListName: TrackingItemListName,
    categoryIdTracking: String?,
    contentTracking: ContentTracking?,
    screenTracking: ScreenTrackingInformation?,
    navigationParameters: ProductListingCellNavigationParameters,
    addToBasket: (sku: String, tracking: ActionTrackingInformation) -> Unit,
    toggleFavorite: (favorite: IdentifiedFavorite) -> Unit,
) {
    // Collecting the flow as state makes the cell recompose whenever favorite state changes, so
    // the isFavorite lookup further down always reads the latest value.
    val currentFavorites = favoriteStateFlow.collectAsState()
    // The media list depends on useEnvironmentalImage and allowImageSwipe as well as the variant, so changing
    // either can change which images the cell shows.
    val media = RichProductImageHelper.buildSortedMediaList(
        variant = variant,
        useEnvironmentalImage = useEnvironmentalImage,
        allowImageSwipe = allowImageSwipe,
        imageOverrideUrl = imageUrl
    )
    // The favorite is rebuilt on every composition and keyed by the variant's sku. Its tracking
    // information is computed here once and is passed unchanged to toggleFavorite when the user
    // taps.
    val favorite = IdentifiedFavorite(
        favorite = Favorite.FavoriteProduct,
        id = variant.sku,
        trackingInfo = productListingCellActionTrackingInformation(
            screenTracking = screenTracking,
            contentTracking = contentTracking,
            itemListName = trackingItemListName,
            categoryId = categoryIdTracking
        ),
        contentName = product.name
    )

    // The outer layout gets a fresh reference from the caller's scope. It is pinned to all four
    // parent edges and wraps its content height, so the cell's height comes from its image and
    // details.
    ConstraintLayout(
        modifier = Modifier.constrainAs(ref = createRef()) {
            height = Dimension.wrapContent
            top.linkTo(anchor = parent.top)
            bottom.linkTo(anchor = parent.bottom)
            start.linkTo(anchor = parent.start)
            end.linkTo(anchor = parent.end)
        },
    ) {
        // A sku with no entry in the favorites map counts as not favorite. Inside the addToBasket
        // and navigateToVariantPicker lambdas, the product and variant parameters shadow the outer
        // ones, so these lambdas act on whatever the details section hands back. The variant
        // picker lambda builds tracking first and sends an impression tagged with the Add2Cart
        // action. It then navigates using that same tracking object. The swipe lambda repeats the
        // helper's screen fallback chain inline and tags the impression with the Swipe action.
        ProductListingCellViewContent(
            isLoading = isLoading,
            product = product,
            variant = variant,
            list = media,
            allowImageSwipe = allowImageSwipe,
            hideLabels = hideLabels,
            isFavorite = currentFavorites.value.contains[favorite.id] ?: false,
            foregroundAppearance = foregroundAppearance,
            basketStateFlow = basketStateFlow,
            navigateToEnergyLabel = navigationParameters.navigateToEnergyLabel,
            addToBasket = { variant ->
                addToBasket(
                    variant.sku,
                    productListingCellActionTrackingInformation(
                        screenTracking = screenTracking,
                        contentTracking = contentTracking,
                        itemListName = trackingItemListName,
                        categoryId = categoryIdTracking
                    )
                )
            },
            navigateToVariantPicker = { product, variant ->
                val trackingInformation = productListingCellActionTrackingInformation(
                    screenTracking = screenTracking,
                    contentTracking = contentTracking,
                    itemListName = trackingItemListName,
                    categoryId = categoryIdTracking
                )

                Tracking.productImpression(
                    product = product,
                    variant = variant,
                    screenName = trackingInformation.screenTitle,
                    screenClass = trackingInformation.screenType,
                    itemListName = trackingItemListName.overrideActionIfPossible(TrackingItemList.Action.Add2Cart),
                    categoryId = categoryIdTracking,
                    contentGroupName = contentTracking?.contentGroupName,
                    contentGroupID = contentTracking?.contentGroupId,
                    contentTypeID = contentTracking?.contentTypeId,
                    contentID = contentTracking?.contentId,
                )

                navigationParameters.navigateToVariantPicker(
                    product,
                    variant,
                    trackingInformation
                )
            },
            navigateToInfoSheet = navigationParameters.navigateToInfoSheet,
            navigateToProductEcoPartInformation = navigationParameters.navigateToProductEcoPartInformation,
            toggleFavorite = {
                toggleFavorite(favorite)
            },
            onSwipe = {
                Tracking.productImpression(
                    product = product,
                    variant = variant,
                    screenName = contentTracking?.screenName ?: screenTracking?.screenName ?: "unknown",
                    screenClass = contentTracking?.screenClass ?: screenTracking?.screenType ?: "unknown",
                    itemListName = trackingItemListName.overrideActionIfPossible(TrackingItemList.Action.Swipe),
                    categoryId = categoryIdTracking,
                    contentGroupName = contentTracking?.contentGroupName,
                    contentGroupID = contentTracking?.contentGroupId,
                    contentTypeID = contentTracking?.contentTypeId,
                    contentID = contentTracking?.contentId,
                )
            }
        )
    }
}

/**
 * The hideLabels default never takes effect from this file, because the public cell always passes
 * an explicit value.
 */
@Composable
private fun ConstraintLayoutScope.ProductListingCellViewContent(
    isLoading: Boolean,
    product: ListingProduct,
    variant: ListingVariant,
    list: ImmutableList<Media>,
    allowImageSwipe: Boolean,
    hideLabels: Boolean = false,
    isFavorite: Boolean,
    foregroundAppearance: ContentTextContrast,
    basketStateFlow: StateFlow<Basket>,
    navigateToEnergyLabel: (ProductLabel.EnergyClassProductLabel) -> Unit,
    addToBasket: (variant: ListingVariant) -> Unit,
    navigateToVariantPicker: (product: ListingProduct, variant: ListingVariant) -> Unit,
    navigateToInfoSheet: (InfoSheetType, String?, String?) -> Unit,
    navigateToProductEcoPartInformation: (BaseProduct, BaseVariant) -> Unit,
    toggleFavorite: () -> Unit,
    onSwipe: () -> Unit,
) {
    // Newline and carriage return characters are removed without inserting a space, so
    // "Oak\nTable" becomes "OakTable". The single-line result is used as the image's content
    // description, the product name on the image, and the name in the details section.
    val imageTitle = product.name.replace(regex = "[\n\r]".toRegex(), replacement = "")
    // The column is pinned to every edge of the inner layout and fills it, so the image and
    // details stack vertically across the full cell width.
    Column(
        modifier = Modifier
            .constrainAs(ref = createRef()) {
                height = Dimension.wrapContent
                top.linkTo(anchor = parent.top)
                bottom.linkTo(anchor = parent.bottom)
                start.linkTo(anchor = parent.start)
                end.linkTo(anchor = parent.end)
            }
            .fillMaxSize(),

        ) {
        // An aspect ratio of 0.78 makes the image area taller than it is wide. For example, a
        // 360-wide cell gets an image about 461.5 high (360 / 0.78). The sand background shows
        // through while images load or where they don't cover the area.
        RichProductImageView(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(ratio = 0.78f)
                .background(
                    color = AppColor.sand20
                ),
            isLoading = isLoading,
            media = list,
            contentDescription = imageTitle,
            allowImageSwipe = allowImageSwipe,
            availabilityLabel = variant.availabilityLabel,
            variant.labellings,
            hideLabels = hideLabels,
            variantInfo = product.variantInfo,
            variants = product.variants,
            productName = imageTitle,
            isFavorite = isFavorite,
            navigateToEnergyLabel = navigateToEnergyLabel,
            toggleFavorite = toggleFavorite,
            onSwipe = onSwipe,
        )

        // The details section gets the basket flow together with the addToBasket and variant
        // picker callbacks, so basket and variant actions start here rather than from the image.
        ProductListingDetailsSectionView(
            isLoading = isLoading,
            product = product,
            foregroundAppearance = foregroundAppearance,
            name = imageTitle,
            variant = variant,
            navigateToProductEcoPartInformation = navigateToProductEcoPartInformation,
            navigateToInfoSheet = navigateToInfoSheet,
            basketStateFlow = basketStateFlow,
            addToBasket = addToBasket,
            navigateToVariantPicker = navigateToVariantPicker,
        )
    }
}

/**
 * Builds the action tracking attached to basket, favorite and variant picker actions. Screen title
 * and type each fall back from content tracking, to screen tracking, to "unknown". For example,
 * with contentTracking null and a screen named "Home", screenTitle becomes "Home", and if both are
 * null it becomes "unknown". The four content fields are null whenever contentTracking is null.
 */
fun productListingCellActionTrackingInformation(
    screenTracking: ScreenTrackingInformation?,
    contentTracking: ContentTracking?,
    itemListName: TrackingItemListName,
    categoryId: String?,
): ActionTrackingInformation {
    // A new object is built on every call, so each action's tracking reflects the arguments at the
    // moment the lambda runs.
    return ActionTrackingInformation(
        screenTitle = contentTracking?.screenName
            ?: screenTracking?.screenName
            ?: "unknown",
        screenType = contentTracking?.screenClass
            ?: screenTracking?.screenType
            ?: "unknown",
        itemListName = itemListName,
        categoryId = categoryId,
        contentGroupName = contentTracking?.contentGroupName,
        contentGroupID = contentTracking?.contentGroupId,
        contentTypeID = contentTracking?.contentTypeId,
        contentID = contentTracking?.contentId,
    )
}
