/*
 * Renders one product's details page from the view model's single view state and turns each user
 * action into a navigation or a view model call. ProductDetailsScreen collects the state, builds
 * the link, favorite and carousel navigation callbacks, and starts three effects: the favorite
 * change listener, recommendation loading and the favorite store nudge. It passes all of this to
 * ProductDetailsContent. That composable shows a retry view when the product is unavailable.
 * Otherwise it shows a lazy list whose sections share one loading flag and the selected variant,
 * and recommendationItems appends one product carousel per recommendation near the end.
 */
package com.calsanix.ui.views.screens.productDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.detailedPoduct.DetailedProduct
import com.calsanix.domain.model.detailedPoduct.DetailedVariant
import com.calsanix.domain.model.detailedPoduct.Link
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.MiniPage
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.model.tracking.TrackingItemList
import com.calsanix.domain.tracking.ScreenTrackingInformation
import com.calsanix.domain.tracking.Tracking
import com.calsanix.ui.views.destinations.BrandScreenDestination
import com.calsanix.ui.views.destinations.ContentBlocksScreenDestination
import com.calsanix.ui.views.destinations.EcoPartInformationScreenDestination
import com.calsanix.ui.views.destinations.FavoriteOnboardingScreenDestination
import com.calsanix.ui.views.destinations.InfoSheetScreenDestination
import com.calsanix.ui.views.destinations.MediaGalleryScreenDestination
import com.calsanix.ui.views.destinations.NudgeFavoriteStoreScreenDestination
import com.calsanix.ui.views.destinations.ProductInformationScreenDestination
import com.calsanix.ui.views.destinations.ProfileScreenDestination
import com.calsanix.ui.views.destinations.StoreInventoryScreenDestination
import com.calsanix.ui.views.destinations.StoreSelectorScreenDestination
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.reusable.RetryFailedLoadingView
import com.calsanix.ui.views.screens.favoriteOnboarding.FavoriteOnboardingScreenNavArgs
import com.calsanix.ui.views.screens.productDetails.addToBasket.AddToBasketView
import com.calsanix.ui.views.screens.productDetails.addToBasket.AddToBasketViewSize
import com.calsanix.ui.views.screens.productDetails.addToBasket.FavoriteSectionSize
import com.calsanix.ui.views.screens.productDetails.brand.ProductBrandView
import com.calsanix.ui.views.screens.productDetails.inventory.MyStoreInventoryView
import com.calsanix.ui.views.screens.productDetails.inventory.OnlineInventoryView
import com.calsanix.ui.views.screens.productDetails.inventory.StoreInventoryView
import com.calsanix.ui.views.screens.productDetails.mediaCarousel.MediaCarouselView
import com.calsanix.ui.views.screens.productDetails.productCarousel.ProductCarousel
import com.calsanix.ui.views.screens.productDetails.productCarousel.ProductCarouselNavigationParameters
import com.calsanix.ui.views.screens.profile.ProfileTabOrigin
import kotlinx.coroutines.flow.StateFlow

/**
 * Product details page: media, name, price, variants, add to basket, favorite, stock, brand,
 * information accordions, labels, content teasers and recommendations of one product.
 */
@Composable
fun ProductDetailsScreen(
    viewModel: ProductDetailsViewModel,
    navigator: DestinationsNavigator,
) {
    // The value is read through the delegate each time it is used. Lambdas such as
    // showMediaGallery therefore use the product id and sku current when they run.
    val viewState by viewModel.viewState.collectAsState()
    val uriHandler = LocalUriHandler.current
    // Rebuilt only when a different navigator is passed in.
    val carouselNavigationParameters = remember(navigator) { ProductCarouselNavigationParameters(navigator) }

    // Remembered on the navigator and the URI handler. A reference link opens the content blocks
    // screen by its reference id, and a URL link goes to the system URI handler.
    val navigateToLink: (Link) -> Unit = remember(navigator, uriHandler) {
        {
            when (it) {
                is Link.ReferenceLink -> navigator.navigate(ContentBlocksScreenDestination(it.reference.id))
                is Link.UrlLink -> uriHandler.openUri(it.url)
            }
        }
    }
    // Handed to both favorite toggles, so either one can open the favorite onboarding for its
    // item.
    val navigateToFavoriteOnboarding: (IdentifiedFavorite) -> Unit = {
        navigator.navigate(FavoriteOnboardingScreenDestination(FavoriteOnboardingScreenNavArgs(it)))
    }
    // Passed to the favorite change listener set up below. It opens the profile on its products
    // tab.
    val navigateToFavoriteList: () -> Unit = {
        navigator.navigate(ProfileScreenDestination(ProfileTabOrigin.Products))
    }

    // Once per screen, so each favorite change shows a single snackbar.
    LaunchedEffect(true) {
        // LaunchedEffect(true) does not restart while this composition lives. The listener
        // therefore keeps the navigation lambda from the first composition.
        viewModel.setupListenerForFavoriteChanges(navigateToFavoriteList)
    }

    // The view model skips the fetch while loading or when the variant's recommendations are
    // already loaded.
    LaunchedEffect(viewState.isLoading, viewState.selectedVariant.sku) {
        // Keyed on the loading flag and the selected sku. For example, it runs once on entry,
        // again when loading turns false, and again on each variant change.
        viewModel.loadProductRecommendations()
    }

    // The effect runs again only when the flag changes.
    LaunchedEffect(viewState.shouldShowNudgeFavoriteStoreSelectionDialog) {
        if (viewState.shouldShowNudgeFavoriteStoreSelectionDialog) {
            // The view model is told the nudge was opened before the dialog screen is shown.
            viewModel.setOpenedFavoriteStoreNudge()
            navigator.navigate(NudgeFavoriteStoreScreenDestination)
        }
    }

    // When the carousel gives no tracking information, one is built from the product name, the
    // ProductDetails screen class and the product's tracking category id, with the other fields
    // null. Opening store stock marks the dialog opened and tracks the mini page before
    // navigating. showDetails drops its fourth argument.
    ProductDetailsContent(
        viewState = viewState,
        basketStateFlow = viewModel.basketState,
        favoriteStateFlow = viewModel.favoriteState,
        carouselNavigationParameters = carouselNavigationParameters,
        navigateToLink = navigateToLink,
        onSelectedVariant = viewModel::onSelectedVariant,
        addToBasket = viewModel::addToBasket,
        changeBasketQuantity = viewModel::changeBasketQuantity,
        toggleFavorite = { viewModel.toggleFavorite(navigateToFavoriteOnboarding = navigateToFavoriteOnboarding) },
        toggleCarouselFavorite = { viewModel.toggleFavorite(it, navigateToFavoriteOnboarding) },
        carouselAddToBasket = { sku, trackingInformation ->
            viewModel.productCarouselAddToBasket(
                sku,
                trackingInformation ?: ActionTrackingInformation(
                    viewState.product.name,
                    ScreenClass.ProductDetails.trackValue,
                    null,
                    viewState.product.tracking.categoryId,
                    null,
                    null,
                    null,
                    null,
                ),
            )
        },
        showMediaGallery = { index ->
            navigator.navigate(
                MediaGalleryScreenDestination(viewState.product.id, viewState.selectedVariant.sku, index),
            )
        },
        showShippingDetails = { text, title ->
            navigator.navigate(
                InfoSheetScreenDestination(
                    showWithBackButton = false,
                    bottomSheetHeightByContent = true,
                    infoSheetType = InfoSheetType.Html,
                    contentUrl = text,
                    title = title,
                ),
            )
        },
        showEcoChargeDetails = {
            navigator.navigate(
                EcoPartInformationScreenDestination(viewState.product.id, viewState.selectedVariant.sku),
            )
        },
        showStoreInventoryList = {
            viewModel.setOpenedStoreInventoryDialog()
            viewModel.trackOpenDialog(MiniPage.AccordionStockStores)
            navigator.navigate(
                StoreInventoryScreenDestination(viewState.product.id, viewState.selectedVariant.sku),
            )
        },
        changeFavoriteStore = {
            viewModel.trackOpenDialog(MiniPage.AccordionChangeStore)
            navigator.navigate(StoreSelectorScreenDestination(viewState.favoriteStore?.id.orEmpty()))
        },
        showBrand = { navigator.navigate(BrandScreenDestination(it)) },
        showDetails = { productId, variantSku, sectionTitle, _ ->
            navigator.navigate(ProductInformationScreenDestination(productId, variantSku, sectionTitle))
        },
        // The view model loads the product once and has no reload; leaving lets the product be
        // opened again.
        retry = { navigator.popBackStack() },
    )
}

/**
 * Everything on the page comes from its parameters. It collects only the favorite flow and
 * remembers only the list state.
 */
@Suppress("LongParameterList", "LongMethod")
@Composable
private fun ProductDetailsContent(
    viewState: ProductDetailsViewModel.ViewState,
    basketStateFlow: StateFlow<Basket>,
    favoriteStateFlow: StateFlow<FavoriteState>,
    carouselNavigationParameters: ProductCarouselNavigationParameters,
    navigateToLink: (Link) -> Unit,
    onSelectedVariant: (DetailedVariant) -> Unit,
    addToBasket: (DetailedProduct, DetailedVariant) -> Unit,
    changeBasketQuantity: (DetailedVariant, Int) -> Unit,
    toggleFavorite: () -> Unit,
    toggleCarouselFavorite: (IdentifiedFavorite) -> Unit,
    carouselAddToBasket: (String, ActionTrackingInformation?) -> Unit,
    showMediaGallery: (Int) -> Unit,
    showShippingDetails: (String?, String?) -> Unit,
    showEcoChargeDetails: () -> Unit,
    showStoreInventoryList: () -> Unit,
    changeFavoriteStore: () -> Unit,
    showBrand: (String) -> Unit,
    showDetails: (String, String, String, String) -> Unit,
    retry: () -> Unit,
) {
    // An unavailable product shows only the retry view; nothing after this return reads product or
    // variant.
    if (viewState.isUnavailable) {
        RetryFailedLoadingView(onRetry = retry)
        return
    }

    val product = viewState.product
    val variant = viewState.selectedVariant
    val isLoading = viewState.isLoading
    val favoriteState by favoriteStateFlow.collectAsState()
    // A sku missing from the favorite map counts as not favorite. The heart follows the selected
    // variant, not the product.
    val isFavorite = favoriteState.contains[variant.sku] ?: false
    // Built on each recomposition from the product name and handed to the recommendation
    // carousels.
    val screenTracking = ScreenTrackingInformation(product.name, ScreenClass.ProductDetails)

    // The list state is remembered after the early return. Going from unavailable to available
    // therefore starts with a fresh scroll position.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.sand10),
        state = rememberLazyListState(),
    ) {
        // The media come from the selected variant, so changing the variant changes the carousel.
        // A tap passes the media index on to the gallery.
        item {
            MediaCarouselView(
                media = variant.media,
                market = viewState.market,
                sku = variant.sku,
                isLoading = isLoading,
                favoritedBy = product.favoritedBy,
                allowedToPlayVideosAutomatically = viewState.allowedToPlayVideosAutomatically,
                showMediaGallery = showMediaGallery,
            )
        }
        item {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(text = product.name, style = detailHeader, color = AppColor.brown80)
                // The subtitle line is left out when it is null.
                product.subtitle?.let {
                    Text(text = it, style = detailHeader, color = AppColor.brown65)
                }
                // Pricing is taken from the selected variant and the shipping information from the
                // product.
                PriceSection(
                    pricing = variant.pricing,
                    isLoading = isLoading,
                    info = product.additionalShippingInfo,
                    showShippingDetails = showShippingDetails,
                    showEcoChargeDetails = showEcoChargeDetails,
                )
            }
        }
        // The variant selector appears only when the product has variant info. It lists the view
        // state's sortedVariants.
        product.variantInfo?.let { variantInfo ->
            item {
                VariantSelectorSection(
                    modifier = Modifier.padding(top = 16.dp),
                    variantInfo = variantInfo,
                    variants = viewState.sortedVariants,
                    selectedVariant = variant,
                    collapseVariantsIfMultiLine = true,
                    onSelectedVariant = onSelectedVariant,
                )
            }
        }
        item {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Adding sends the page product with the variant the view reports. The quantity
                // shown is the selected variant's basket count from the view state.
                AddToBasketView(
                    modifier = Modifier.weight(1f),
                    variant = variant,
                    quantity = viewState.selectedVariantBasketQuantity,
                    size = AddToBasketViewSize.Normal,
                    isLoading = isLoading,
                    onAddToBasket = { addToBasket(product, it) },
                    changeBasketQuantity = changeBasketQuantity,
                )
                // Only the basket view has a weight, so this section keeps its own width and the
                // basket view fills the rest of the row.
                FavoriteSection(
                    isLoading = isLoading,
                    isFavorite = isFavorite,
                    toggleFavorite = toggleFavorite,
                    size = FavoriteSectionSize.Normal,
                )
            }
        }
        item {
            // The online stock text of the selected variant.
            OnlineInventoryView(quantity = variant.inventory.description, isLoading = isLoading)
        }
        // Store stock is only offered when the feature flag allows it.
        if (viewState.allowedToShowStoreInventory) {
            item {
                // The quantity is null when the variant has no store inventory.
                StoreInventoryView(
                    quantity = variant.inventory.inStores?.description,
                    isButton = true,
                    showStoreInventoryList = showStoreInventoryList,
                    isLoading = isLoading,
                )
            }
            item {
                // Shows the selected sku's stock in the favorite store. The location is null when
                // the view state has no favorite store.
                MyStoreInventoryView(
                    location = viewState.favoriteStore,
                    selectedVariantSku = variant.sku,
                    changeFavoriteStore = changeFavoriteStore,
                    isLoading = isLoading,
                    screenName = product.name,
                    screenClass = ScreenClass.ProductDetails.trackValue,
                )
            }
        }
        item {
            // Tapping a point that has no link does nothing.
            UniqueSellingPointsSection(
                uniqueSellingPoints = product.uniqueSellingPoints,
                isLoading = isLoading,
                navigateToUniqueSellingPoint = { point -> point.link?.let(navigateToLink) },
            )
        }
        item {
            // Section taps come back through onShowDetails, which the screen maps to the product
            // information screen.
            AccordionsSection(
                product = product,
                variant = variant,
                onShowDetails = showDetails,
                showSkeleton = isLoading,
            )
        }
        item {
            MarkingsSection(
                variant = variant,
                navigateToLink = navigateToLink,
                isLoading = isLoading,
                // Label mini pages are tracked like the other product details labels
                // (productDetailsLabel_<name>).
                trackExpandingLabel = { label ->
                    Tracking.opensMiniPage(
                        pageTrackingValue = "productDetailsLabel_${label.name}",
                        screenName = product.name,
                        screenClass = ScreenClass.ProductDetails,
                    )
                },
            )
        }
        // The brand block appears only when the product has a brand. The third-party link flag
        // decides whether its link is offered.
        product.brand?.let { brand ->
            item {
                ProductBrandView(
                    brand = brand,
                    isLoading = isLoading,
                    showLink = viewState.allowedToShowThirdPartyLink,
                    onShowMore = showBrand,
                )
            }
        }
        item {
            ProductDetailsContentSection(
                diyProjectTeasers = product.diyProjectTeasers,
                navigateToLink = navigateToLink,
                isLoading = isLoading,
            )
        }
        item { spacerItemContent(0) }
        // Adds the carousels as items of this list rather than nesting another list.
        recommendationItems(
            viewState = viewState,
            basketStateFlow = basketStateFlow,
            favoriteStateFlow = favoriteStateFlow,
            carouselNavigationParameters = carouselNavigationParameters,
            carouselAddToBasket = carouselAddToBasket,
            toggleCarouselFavorite = toggleCarouselFavorite,
            screenTracking = screenTracking,
        )
        item { secondSpacerItemContent(1) }
    }
}

/**
 * An extension on LazyListScope, so each carousel becomes its own item of the page's list. An
 * empty recommendation list adds nothing, and only the two spacers remain.
 */
private fun LazyListScope.recommendationItems(
    viewState: ProductDetailsViewModel.ViewState,
    basketStateFlow: StateFlow<Basket>,
    favoriteStateFlow: StateFlow<FavoriteState>,
    carouselNavigationParameters: ProductCarouselNavigationParameters,
    carouselAddToBasket: (String, ActionTrackingInformation?) -> Unit,
    toggleCarouselFavorite: (IdentifiedFavorite) -> Unit,
    screenTracking: ScreenTrackingInformation,
) {
    viewState.recommendations.forEach { recommendation ->
        item {
            // Every carousel shows the shared recommendation loading flag. It tracks with the
            // recommendation's tracking name and the page product's category id.
            ProductCarousel(
                title = recommendation.name,
                products = recommendation.products,
                isLoading = viewState.isLoadingProductRecommendations,
                basketStateFlow = basketStateFlow,
                useEnvironmentalImages = false,
                addToBasket = carouselAddToBasket,
                navigationParameters = carouselNavigationParameters,
                favoriteStateFlow = favoriteStateFlow,
                toggleFavorite = toggleCarouselFavorite,
                screenTracking = screenTracking,
                trackingSystem = TrackingItemList.System(recommendation.trackingName),
                categoryIdTracking = viewState.product.tracking.categoryId,
                contentTracking = null,
            )
        }
    }
}
