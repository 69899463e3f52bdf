/*
 * Renders a product-assortment content block as rows of a two-column constraint grid inside a lazy
 * list. Each content entry is paired with its index and turned into a grid cell: products span one
 * column and enrichments span the column count their size declares. The grid then draws each cell
 * as either a product listing or an enrichment card. Product taps are tracked and then navigate;
 * featured and recommended enrichment taps navigate without tracking. Both build a
 * ProductNavigation with Editor origin and the block's content alias. Product cells also read the
 * shared favorite StateFlow so accessibility actions see the current favorite flag.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.contentBlocks.ContentBlockProductAssortment
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance
import com.calsanix.domain.model.enrichments.Enrichment
import com.calsanix.domain.model.enrichments.FeaturedProductEnrichment
import com.calsanix.domain.model.enrichments.RecommendedProductEnrichment
import com.calsanix.domain.model.enrichments.USPEnrichment
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.product.ListingVariant
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.tracking.ProductOrigin
import com.calsanix.domain.model.tracking.TrackingItemList
import com.calsanix.domain.model.tracking.TrackingItemListName
import com.calsanix.domain.tracking.Tracking
import com.calsanix.extensions.domain.productOverviewAccessibilityLabel
import com.calsanix.extensions.value
import com.calsanix.ui.views.reusable.ProductNavigation
import com.calsanix.ui.views.reusable.constraintGrid.GridCell
import com.calsanix.ui.views.reusable.constraintGrid.GridCellHeight
import com.calsanix.ui.views.reusable.constraintGrid.constraintGrid
import com.calsanix.ui.views.reusable.enrichments.ProductEnrichmentCellView
import com.calsanix.ui.views.reusable.enrichments.UspEnrichmentCellView
import com.calsanix.ui.views.reusable.productListing.ProductListingCellView
import com.calsanix.ui.views.reusable.productListing.createProductListingCellAccessibilityModifier
import kotlinx.coroutines.flow.StateFlow

/**
 * Public entry point that only forwards to grid; the arguments are passed positionally in grid's
 * parameter order, which differs from this function's order.
 */
fun LazyListScope.contentBlockProductAssortmentView(
    model: ContentBlockProductAssortment,
    navigationParameters: ContentBlockViewNavigationParameters,
    basketStateFlow: StateFlow<Basket>,
    addToBasket: (String, ActionTrackingInformation) -> Unit,
    favoriteStateFlow: StateFlow<FavoriteState>,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    contentTracking: ContentTracking?,
    categoryIdTracking: String?,
) {

    grid(
        model,
        contentTracking,
        categoryIdTracking,
        navigationParameters,
        favoriteStateFlow,
        addToBasket,
        toggleFavorite,
        basketStateFlow,
    )

}

private fun LazyListScope.grid(
    model: ContentBlockProductAssortment,
    contentTracking: ContentTracking?,
    categoryIdTracking: String?,
    navigationParameters: ContentBlockViewNavigationParameters,
    favoriteStateFlow: StateFlow<FavoriteState>,
    addToBasket: (String, ActionTrackingInformation) -> Unit,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    basketStateFlow: StateFlow<Basket>,
) {
    // Lays out the content in two columns with 12dp gaps and side padding; the block id is passed
    // so this grid's constraint references stay distinct from other grids in the same lazy list.
    constraintGrid(
        items = model.items(),
        horizontalSpacing = 12.dp,
        startPadding = 12.dp,
        topPadding = 8.dp + model.appearance.spacing.top.value(),
        endPadding = 12.dp,
        bottomPadding = 8.dp + if (model.grid != ContentBlockProductAssortment.Grid.Crooked) 0.dp + model.appearance.spacing.bottom.value() else 12.dp,
        columns = 2,
        appearance = model,
        idToAvoidConflictsWithMultipleConstraintGridsInSameList = model.id,
    ) { cell ->

        // In a crooked grid every cell in the second column is shifted down
        val offset = if (cell.first % 2 != 0 && model.grid == ContentBlockProductAssortment.Grid.Crooked) 12 else 0

        when (val item = cell.second) {
            is ContentBlockProductAssortment.Content.Enrichment -> {
                EnrichmentCell(
                    cellValueContent = item,
                    topMargin = offset.dp,
                    navigationParameters = navigationParameters.asProductAssortmentNavigationParameters(),
                    contentAlias = model.contentAlias,
                )
            }

            is ContentBlockProductAssortment.Content.Product -> {
                // Content-block products are never shown in a loading state here, so isLoading is
                // fixed to false.
                ProductCell(
                    cellValueContent = item,
                    topMargin = offset.dp,
                    contentTracking = contentTracking,
                    model = model,
                    useEnvironmentalImage = model.useEnvironmentalImages,
                    isLoading = false,
                    categoryIdTracking = categoryIdTracking,
                    navigationParameters = navigationParameters.asProductAssortmentNavigationParameters(),
                    favoriteStateFlow = favoriteStateFlow,
                    addToBasket = addToBasket,
                    toggleFavorite = toggleFavorite,
                    basketStateFlow = basketStateFlow
                )
            }
        }
    }

}

/**
 * Pairs each entry with its position so the grid lambda can derive the crooked offset. Products
 * take one column with default height, while enrichments take enrichment.size.numberOfColumns
 * columns and a DefaultAspectRatio height.
 */
private fun ContentBlockProductAssortment.items(): List<GridCell<Pair<Int, ContentBlockProductAssortment.Content>>> {
    return this@items.content.mapIndexed { index, item ->
        when (item) {
            is ContentBlockProductAssortment.Content.Product -> GridCell(
                index to item,
                1,
            )

            is ContentBlockProductAssortment.Content.Enrichment -> GridCell(
                index to item,
                item.enrichment.size.numberOfColumns,
                GridCellHeight.DefaultAspectRatio,
            )
        }
    }
}

@Composable
private fun ConstraintLayoutScope.EnrichmentCell(
    cellValueContent: ContentBlockProductAssortment.Content.Enrichment,
    topMargin: Dp,
    navigationParameters: ContentBlockProductAssortmentViewNavigationParameters,
    contentAlias: String,
) {
    val thisEnrichmentCell = createRef()

    val modifier = Modifier
        .constrainAs(thisEnrichmentCell) {
            // The enrichment stretches vertically between the parent's top, shifted by topMargin,
            // and its bottom, and spans the full cell width.
            height = Dimension.fillToConstraints
            width = Dimension.matchParent

            top.linkTo(parent.top, topMargin)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }

    // Featured and recommended enrichments are clickable and open their product. USP enrichments
    // are drawn without a click handler, and any other enrichment type renders nothing, leaving
    // the cell empty.
    when (val enrichment = cellValueContent.enrichment) {

        is FeaturedProductEnrichment -> {
            ConstraintLayout(
                modifier = modifier.clickable {
                    featuredEnrichmentClick(navigationParameters, enrichment, contentAlias)
                }
            ) {
                ProductEnrichmentCellView(false, enrichment)
            }
        }

        is RecommendedProductEnrichment -> {
            ConstraintLayout(
                modifier = modifier.clickable {
                    recommendedEnrichmentClick(navigationParameters, enrichment, contentAlias)
                }
            ) {
                ProductEnrichmentCellView(false, enrichment)
            }
        }

        is USPEnrichment -> {
            ConstraintLayout(modifier = modifier) {
                UspEnrichmentCellView(false, enrichment)
            }
        }

        else -> {}

    }

}

/**
 * Opens the enrichment's product and variant with an empty content title; only the
 * FeaturedProductEnrichment branch calls it.
 */
private fun featuredEnrichmentClick(
    navigationParameters: ContentBlockProductAssortmentViewNavigationParameters,
    enrichment: Enrichment,
    contentAlias: String,
) {
    // Smart-casts the parameter for the property reads below; any other Enrichment subtype would
    // throw ClassCastException here.
    enrichment as FeaturedProductEnrichment

    navigationParameters.navigateToProduct(
        ProductNavigation(
            product = enrichment.product,
            variant = enrichment.variant,
            contentTitle = "",
            contentAlias = contentAlias,
            origin = ProductOrigin.Editor,
        )
    )
}

/**
 * Same navigation as featuredEnrichmentClick, but for a RecommendedProductEnrichment; only that
 * branch of EnrichmentCell calls it.
 */
private fun recommendedEnrichmentClick(
    navigationParameters: ContentBlockProductAssortmentViewNavigationParameters,
    enrichment: Enrichment,
    contentAlias: String,
) {
    enrichment as RecommendedProductEnrichment

    navigationParameters.navigateToProduct(
        ProductNavigation(
            product = enrichment.product,
            variant = enrichment.variant,
            contentTitle = "",
            contentAlias = contentAlias,
            origin = ProductOrigin.Editor,
        )
    )
}

@Composable
fun ConstraintLayoutScope.ProductCell(
    cellValueContent: ContentBlockProductAssortment.Content.Product,
    topMargin: Dp,
    contentTracking: ContentTracking?,
    model: IContentAppearance,
    useEnvironmentalImage: Boolean,
    isLoading: Boolean,
    categoryIdTracking: String?,
    navigationParameters: ContentBlockProductAssortmentViewNavigationParameters,
    favoriteStateFlow: StateFlow<FavoriteState>,
    addToBasket: (String, ActionTrackingInformation) -> Unit,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    basketStateFlow: StateFlow<Basket>,
) {
    // Falls back to the product's first variant when none is preselected; first() throws
    // NoSuchElementException if the product has no variants.
    val selectedVariant = cellValueContent.selectedVariant ?: cellValueContent.product.variants.first()

    val favoriteState = favoriteStateFlow.collectAsState()

    // Seeds a local flag from the current favorite state; an unknown sku counts as not favorite.
    // The flag is then handed to the accessibility modifier.
    val isFavorite = remember {
        mutableStateOf(favoriteState.value.contains[selectedVariant.sku] ?: false)
    }

    // Reruns whenever the collected favorite state changes and re-reads the flag for the selected
    // variant's sku, keeping the local copy in step with the flow.
    LaunchedEffect(favoriteState.value) {
        isFavorite.value = favoriteState.value.contains[selectedVariant.sku] ?: false
    }

    val thisProductCell = createRef()

    ConstraintLayout(
        modifier = Modifier
            .constrainAs(thisProductCell) {
                // Unlike enrichments, the product cell takes its own content height and is only
                // anchored to the cell edges, with the crooked offset as top margin.
                height = Dimension.wrapContent

                top.linkTo(parent.top, topMargin)
                bottom.linkTo(parent.bottom)

                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
            .clickable(
                onClickLabel = cellValueContent.product.productOverviewAccessibilityLabel(LocalContext.current)
            ) {
                trackProductClick(cellValueContent, contentTracking, model, selectedVariant, categoryIdTracking, navigationParameters)
            }
            .createProductListingCellAccessibilityModifier(
                cellValueContent.product,
                selectedVariant,
                isFavorite,
                navigationParameters,
                { _, variant ->
                    trackProductClick(cellValueContent, contentTracking, model, variant, categoryIdTracking, navigationParameters)
                },
                { variantSku, tracking -> addToBasket(variantSku, tracking) },
                toggleFavorite,
                trackingItemListName(contentTracking, model.contentAlias),
                categoryIdTracking,
                contentTracking,
                null,
                LocalContext.current,
            )
    ) {
        // imageOverwrite may replace the listing image. The listing gets the same item list name
        // and content tracking as the click handler, so its own events are attributed to this
        // block too.
        ProductListingCellView(
            product = cellValueContent.product,
            variant = selectedVariant,
            isLoading = isLoading,
            imageUrl = cellValueContent.imageOverwrite,
            foregroundAppearance = model.appearance.textContrast,
            favoriteStateFlow = favoriteStateFlow,
            addToBasket = addToBasket,
            toggleFavorite = toggleFavorite,
            basketStateFlow = basketStateFlow,
            useEnvironmentalImage = useEnvironmentalImage,
            trackingItemListName = trackingItemListName(contentTracking, model.contentAlias),
            categoryIdTracking = categoryIdTracking,
            contentTracking = contentTracking,
            screenTracking = null,
            navigationParameters = navigationParameters,
        )
    }

}

/**
 * Logs the list click before navigating, so the event is recorded even when navigation leaves the
 * screen. With no ContentTracking, the screen name becomes "" and the class and group fields
 * become "unknown", while content type and id stay null.
 */
private fun trackProductClick(
    product: ContentBlockProductAssortment.Content.Product,
    tracking: ContentTracking?,
    appearance: IContentAppearance,
    variant: ListingVariant,
    categoryIdTracking: String?,
    parameters: ContentBlockProductAssortmentViewNavigationParameters,
) {
    Tracking.productListClicked(
        product = product.product,
        variant = variant,
        screenName = tracking?.screenName ?: "",
        screenClass = tracking?.screenClass ?: "unknown",
        contentGroupName = tracking?.contentGroupName ?: "unknown",
        contentGroupID = tracking?.contentGroupId ?: "unknown",
        contentTypeID = tracking?.contentTypeId,
        contentID = tracking?.contentId,
        itemListName = trackingItemListName(tracking, appearance.contentAlias),
        categoryId = categoryIdTracking
    )

    parameters.navigateToProduct(
        ProductNavigation(
            product = product.product,
            variant = variant,
            contentTitle = "",
            contentAlias = appearance.contentAlias,
            origin = ProductOrigin.Editor,
        )
    )
}

/**
 * Builds the list name shared by click tracking and the listing cell: a content module keyed by
 * the alias, no action, and the Editor system. Screen fields use the same "" and "unknown"
 * defaults as trackProductClick.
 */
private fun trackingItemListName(contentTracking: ContentTracking?, contentAlias: String): TrackingItemListName {
    return TrackingItemListName.ItemListName(
        TrackingItemList.Module.ContentModule(contentAlias),
        TrackingItemList.Action.None,
        contentTracking?.screenName ?: "",
        contentTracking?.screenClass ?: "unknown",
        TrackingItemList.System(TrackingItemList.System.SpecificSystem.Editor),
    )
}
