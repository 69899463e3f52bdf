/*
 * Renders a bottom-sheet screen for choosing a product variant and adding it to the basket.
 * VariantPickerScreen collects the view model's state and wraps the content in LoadableContent,
 * whose retry reloads using the productId and variantSku kept in that state. It builds lambdas
 * that either call the view model or navigate, and passes them with the state to
 * VariantPickerContent. VariantPickerContent lays out a top bar, a media carousel, an optional
 * variant selector and BottomAddToBasketView. Data flows down as one state object, and user
 * actions flow back up only through these lambdas.
 */
package com.calsanix.ui.views.reusable.variantPicker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.domain.model.detailedPoduct.ProductLabel
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.product.ListingVariant
import com.calsanix.domain.model.product.VariantType
import com.calsanix.extensions.bottomSheetHeightIn
import com.calsanix.extensions.energyLabelScreenDestinationFromLabel
import com.calsanix.ui.views.destinations.EcoPartInformationScreenDestination
import com.calsanix.ui.views.destinations.InfoSheetScreenDestination
import com.calsanix.ui.views.destinations.ProductDetailsScreenDestination
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.reusable.LoadableContent
import com.calsanix.ui.views.reusable.SgDivider
import com.calsanix.ui.views.reusable.productListing.CommercialLabelingImageView
import com.calsanix.ui.views.screens.productDetails.PriceSection
import com.calsanix.ui.views.screens.productDetails.VariantSelectorSection
import com.calsanix.ui.views.screens.productDetails.addToBasket.AddToBasketView
import com.calsanix.ui.views.screens.productDetails.addToBasket.AddToBasketViewSize
import com.calsanix.ui.views.screens.productDetails.addToBasket.PriceSectionSize
import com.calsanix.ui.views.screens.productDetails.mediaCarousel.MediaCarouselView

import kotlinx.coroutines.launch

/**
 * Entry composable for the picker; it owns the navigator and view model, so the composables below
 * it only receive state and callbacks.
 */
@Composable
fun VariantPickerScreen(
    viewModel: VariantPickerViewModel,
    navigator: DestinationsNavigator,
) {
    val context = LocalContext.current
    val state by viewModel.state.collectAsState()
    val controller = LocalSoftwareKeyboardController.current
    // Keyed on a constant, this effect runs once when the screen enters composition; when no
    // keyboard controller is present, the safe call does nothing.
    LaunchedEffect(true) {
        controller?.hide()
    }
    val coroutineScope = rememberCoroutineScope()
    // The retry coroutine runs in a scope tied to this composition, so a reload still running when
    // the screen leaves is cancelled with it.
    LoadableContent(
        visible = state.isLoading, false, onRetry = {
            coroutineScope.launch {
                viewModel.load(state.productId, state.variantSku, context)
            }
        }, errorMessage = state.error
    ) {
        // Adding to the basket uses the single-argument changeBasketQuantity, while the stepper
        // below passes an explicit quantity through the two-argument form.
        val onAddToBasket: (BaseVariant) -> Unit = { variant ->
            viewModel.changeBasketQuantity(variant)
        }
        val changeBasketQuantity: (BaseVariant, Int) -> Unit =
            viewModel::changeBasketQuantity
        // Opens eco-charge information for the product id and the sku of whichever variant is
        // selected in state at the time of the click.
        val showEcoChargeDetails: () -> Unit = {navigator.navigate(
            EcoPartInformationScreenDestination(productId = state.product.id, state.selectedVariant.sku)
        ) }
        // Both values may be null; the text is passed as contentUrl for an HTML info sheet.
        val showShippingDetails =
            { title: String?, text: String? ->
                navigator.navigate(
                    InfoSheetScreenDestination(
                        false,
                        infoSheetType = InfoSheetType.Html,
                        title = title,
                        contentUrl = text
                    )
                )
            }
        // Back and close both call this, so either one simply pops the picker off the back stack.
        val dismiss: () -> Unit = { navigator.popBackStack() }
        val onSelectedVariant = { variant: ListingVariant ->
            viewModel.setVariantSelected(variant)
        }
        // The click is reported to the view model before navigating, and the details screen then
        // opens on the tapped product and variant sku.
        val showProductDetails = { product: ListingProduct, variant: ListingVariant ->
            viewModel.clickProduct(product, variant)
            navigator.navigate(
                ProductDetailsScreenDestination(product.id, variant.sku)
            )
        }
        val navigateToEnergyLabel: (ProductLabel.EnergyClassProductLabel) -> Unit = { label ->
            navigator.navigate(energyLabelScreenDestinationFromLabel(label))
        }
        VariantPickerContent(
            state = state,
            showShippingDetails = showShippingDetails,
            showEcoChargeDetails = showEcoChargeDetails,
            onAddToBasket = onAddToBasket,
            changeBasketQuantity = changeBasketQuantity,
            onSelectedVariant = onSelectedVariant,
            showProductDetails = showProductDetails,
            navigateToEnergyLabel = navigateToEnergyLabel,
            dismiss = dismiss
        )
    }
}

/**
 * Stateless layout of the sheet: a fixed top bar above a scrolling column, with every action
 * delegated to the passed lambdas.
 */
@Composable
private fun VariantPickerContent(
    state: VariantPickerViewModel.VariantPickerState,
    showShippingDetails: (String?, String?) -> Unit,
    showEcoChargeDetails: () -> Unit,
    onAddToBasket: (BaseVariant) -> Unit,
    changeBasketQuantity: (BaseVariant, Int) -> Unit,
    onSelectedVariant: (ListingVariant) -> Unit,
    showProductDetails: (ListingProduct, ListingVariant) -> Unit,
    navigateToEnergyLabel: (ProductLabel.EnergyClassProductLabel) -> Unit,
    dismiss: () -> Unit
) {
    Column(
        modifier = Modifier
            .bottomSheetHeightIn(WindowInsets.systemBars, LocalDensity.current)
            .background(color = AppColor.sand10),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // variantInfo may be null; a null or non-Color type both give the size title, so only
        // VariantType.Color shows "select color".
        val variantInfo = state.product.variantInfo
        DismissibleTopBar(
            title = stringResource(
                if (variantInfo?.type == VariantType.Color)
                    R.string.select_color
                else
                    R.string.select_size
            ),
            isLoading = state.isLoading,
            onBackClick = dismiss,
            onCloseClick = dismiss,
            showDivider = false,
            showBack = true,
        )
        // Only this inner column scrolls, so the top bar stays in place while the media, selector
        // and basket row move.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.verticalScroll(rememberScrollState())
        ) {
            SgDivider()
            Spacer(modifier = Modifier.height(32.dp))
            Box {
                val currentPage = remember { mutableIntStateOf(0) }
                // The page count is a lambda, so the pager reads the current size of filteredMedia
                // rather than a size fixed at first composition.
                val pagerState =
                    rememberPagerState(pageCount = { state.filteredMedia.size })
                // This is remembered once, so it changes later only through the page effect below
                // and not when filteredMedia is replaced.
                val currentMedia = remember { mutableStateOf(state.filteredMedia[currentPage.intValue]) }
                // Keep the tracked page and media in step with the pager
                LaunchedEffect(pagerState.currentPage) {
                    // The guard skips pages that are already tracked; for example, the first run
                    // with the pager on page 0 leaves both values as they are.
                    if (pagerState.currentPage != currentPage.intValue) {
                        currentPage.intValue = pagerState.currentPage
                        currentMedia.value = state.filteredMedia[pagerState.currentPage]
                    }
                }
                // Tapping any media item ignores which item was tapped and opens the product
                // details for the current product and selected variant.
                MediaCarouselView(
                    media = state.filteredMedia,
                    pagerState = pagerState,
                    market = state.market,
                    sku = state.selectedVariant.sku,
                    isLoading = state.isLoading,
                    favoritedBy = null,
                    showMediaGallery = { _ ->
                        showProductDetails(state.product, state.selectedVariant)
                    },
                    allowedToPlayVideosAutomatically = state.allowedToPlayVideosAutomatically
                ) { media ->
                    Row(
                        modifier = Modifier
                            .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                            .align(Alignment.BottomStart),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The weighted spacer takes all free width, pushing the labelling image to
                        // the end of the row over the bottom of the media.
                        Spacer(modifier = Modifier.weight(1f))
                        // The labellings always come from the selected variant, while currentMedia
                        // is the item the carousel is currently showing.
                        CommercialLabelingImageView(
                            modifier = Modifier
                                .defaultMinSize(minWidth = 20.dp)
                                .padding(start = 8.dp),
                            labellings = state.selectedVariant.labellings,
                            navigateToEnergyLabel = navigateToEnergyLabel,
                            currentMedia = media,
                            hasAvailabilityLabel = false
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
            val product = state.product
            val selectedVariant = state.selectedVariant
            val variantInfo = product.variantInfo
            // The selector appears only after loading, when the product has more than one variant
            // and variantInfo is present; a single-variant product goes straight from the 24 dp
            // spacer to the basket row.
            if (!state.isLoading
                && product.variants.size > 1 && variantInfo != null
            ) {
                // The count check uses product.variants, but the chips are drawn from
                // state.sortedVariants, so their order follows that list.
                VariantSelectorSection(
                    variantInfo = variantInfo,
                    variants = state.sortedVariants,
                    selectedVariant = selectedVariant,
                    collapseVariantsIfMultiLine = false,
                    onSelectedVariant = onSelectedVariant
                )
                Spacer(modifier = Modifier.height(32.dp))
            }
            // The basket row sits inside the scrolling column, so on short screens it scrolls with
            // the content instead of staying pinned.
            BottomAddToBasketView(
                state = state,
                showShippingDetails = showShippingDetails,
                showEcoChargeDetails = showEcoChargeDetails,
                onAddToBasket = onAddToBasket,
                changeBasketQuantity = changeBasketQuantity
            )
        }
    }
}

/**
 * Bottom row that places the selected variant's price and its add-to-basket control side by side,
 * in compact sizes.
 */
@Composable
private fun BottomAddToBasketView(
    state: VariantPickerViewModel.VariantPickerState,
    showShippingDetails: (String?, String?) -> Unit,
    showEcoChargeDetails: () -> Unit,
    onAddToBasket: (BaseVariant) -> Unit,
    changeBasketQuantity: (BaseVariant, Int) -> Unit
) {
    SgDivider()
    // The row is at least 92 dp tall, and IntrinsicSize.Min sizes it to its tallest child so both
    // halves share one height.
    Row(
        modifier = Modifier
            .heightIn(min = 92.dp)
            .height(IntrinsicSize.Min)
            .padding(top = 24.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Both boxes have weight 1f, so the price and the basket control each get half of the
        // row's width.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            PriceSection(
                pricing = state.selectedVariant.pricing,
                isLoading = state.isLoading,
                info = state.product.additionalShippingInfo,
                showShippingDetails = showShippingDetails,
                showEcoChargeDetails = showEcoChargeDetails,
                size = PriceSectionSize.Compact
            )
        }
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // Quantity comes from state, so the control shows the basket count for whichever
            // variant is currently selected.
            AddToBasketView(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                variant = state.selectedVariant,
                quantity = state.selectedVariantBasketQuantity,
                size = AddToBasketViewSize.Compact,
                isLoading = state.isLoading,
                onAddToBasket = onAddToBasket,
                changeBasketQuantity = changeBasketQuantity
            )
        }
    }
}
