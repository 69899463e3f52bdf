/*
 * Draws one editable basket line as a Compose row that can be swiped left to reveal favorite and
 * remove actions beneath it. EditableBasketRowView owns the swipe state and anchors, and places
 * SwipeItems under RowContent in one Box. RowContent is shifted by the same swipe offset that
 * SwipeItems uses to size its action panels, so the panels widen as the row slides. A full swipe
 * is completed when its settle animation ends: the row snaps back and the item is removed. When
 * showControls is true, swiping is off, the image and name are dimmed, and a moved-to-favorites
 * banner with undo replaces the price and stepper.
 */
package com.calsanix.ui.views.screens.basket

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Icon
import androidx.compose.material.SwipeableState
import androidx.compose.material.Text
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.model.checkout.LineItem
import com.calsanix.domain.model.product.OldProduct
import com.calsanix.domain.model.product.OldVariant
import com.calsanix.domain.model.user.Market
import com.calsanix.extensions.dpToPx
import com.calsanix.extensions.formatPriceWithCurrency
import com.calsanix.extensions.withAlpha
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.petiteText
import com.calsanix.ui.views.global.theme.productName
import com.calsanix.ui.views.global.theme.subHeader2
import com.calsanix.ui.views.reusable.AsyncImageView
import com.calsanix.ui.views.reusable.SGStepperView
import com.calsanix.ui.views.reusable.StepperStyle
import com.calsanix.ui.views.reusable.buttons.PlainButton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Builds the swipeable row for one line item and sends basket and favorite changes out through the
 * given callbacks. Swiping is attached only when showControls is false, and the accessibility
 * modifier gets the same callbacks and favorite flag as the visible controls.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EditableBasketRowView(
    lineItem: LineItem,
    market: Market,
    changeBasketQuantity: (LineItem, Int) -> Unit,
    showProduct: (OldProduct, OldVariant) -> Unit,
    removeLineItem: (LineItem) -> Unit,
    makeFavorite: (OldVariant) -> Unit,
    cancelFavorite: (OldVariant) -> Unit,
    isFavoriteSwipe: (OldVariant) -> Boolean,
    favoriteStateFlow: StateFlow<FavoriteState>,
    showControls: Boolean,
) {
    val scope = rememberCoroutineScope()
    val rowHeight = 128.dp
    // Starts at 500 px until onGloballyPositioned reports the measured width. It sets the
    // FullExpanded anchor, so once the row is measured, recomposition moves that anchor to the
    // real row width.
    var rowWidth by remember { mutableFloatStateOf(500f) }
    val swipeState = rememberSwipeableState(initialValue = 0)
    val density = LocalDensity.current
    // Two row heights in pixels, e.g. 128 dp × 2 = 256 dp, which is 512 px at density 2.
    // SwipeItems computes the same value as its cutoff.
    val collapseThreshold = with(density) { (rowHeight * 2).toPx() }
    // Anchors are negative because the row slides left. Rest points are at 0, at minus two row
    // heights (action panels shown), and at minus the full width (remove).
    val anchors = mapOf(
        0f to SwipeStates.Collapsed.value,
        -collapseThreshold to SwipeStates.ItemsExpanded.value,
        -rowWidth to SwipeStates.FullExpanded.value,
    )

    // The favorite flag is looked up by SKU in the latest emitted state, and an absent SKU counts
    // as not favorite. collectAsState makes the row recompose on each emission.
    val isFavorite = favoriteStateFlow.collectAsState().value.contains[lineItem.sku] ?: false

    // The effect is in composition only while an animation runs. When the animation stops, this
    // branch leaves composition and onDispose fires, so the check below runs once, at the settled
    // value.
    if (swipeState.isAnimationRunning)
        DisposableEffect(Unit) {
            onDispose {
                // A full swipe removes the line item once the animation has settled
                if (swipeState.currentValue == SwipeStates.FullExpanded.value) {
                    // The state is snapped back to Collapsed before removal so it does not stay at
                    // FullExpanded after the item is gone.
                    scope.launch { swipeState.snapTo(SwipeStates.Collapsed.value) }
                    removeLineItem(lineItem)
                }
            }
        }

    // The outer padding surrounds a fixed 128 dp height. The measured width from
    // onGloballyPositioned drives the full-swipe anchor above.
    val swipeableModifier = Modifier
        .padding(vertical = 16.dp)
        .height(rowHeight)
        .onGloballyPositioned { rowWidth = it.size.width.toFloat() }
        .let { modifier ->
            if (!showControls) modifier.swipeable(
                state = swipeState,
                anchors = anchors,
                thresholds = { _, _ -> FractionalThreshold(0.3f) },
                orientation = Orientation.Horizontal
            ) else modifier
        }.createEditableBasketRowAccessibilityModifier(
            lineItem,
            market,
            isFavorite,
            changeBasketQuantity,
            showProduct,
            removeLineItem,
            makeFavorite,
            LocalContext.current,
        )

    Box(
        modifier = swipeableModifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Composed first, so it is drawn underneath RowContent and stays hidden until the row
        // content slides left.
        SwipeItems(rowHeight, lineItem, swipeState, removeLineItem, makeFavorite, isFavoriteSwipe)
        RowContent(
            showControls, lineItem, removeLineItem, market, swipeState, showProduct,
            changeBasketQuantity, makeFavorite, cancelFavorite, isFavorite,
        )
    }
}

/**
 * Lays out the visible row: image, name with trash icon, subtitle, optional variant line, and a
 * fixed-height lower area. The lower area holds either the price and stepper or the favorites
 * banner. The whole content is moved horizontally by the swipe offset.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun RowContent(
    showControls: Boolean, lineItem: LineItem, removeLineItem: (LineItem) -> Unit, market: Market,
    swipeState: SwipeableState<Int>, showProduct: (OldProduct, OldVariant) -> Unit,
    changeBasketQuantity: (LineItem, Int) -> Unit, makeFavorite: (OldVariant) -> Unit,
    cancelFavorite: (OldVariant) -> Unit,
    isFavorite: Boolean,
) {
    val imageWidth = 96.dp
    val imageHeight = 128.dp

    // Both flags follow showControls, so dimming and the banner always switch together.
    val dimImageAndName = showControls
    val showFavoriteInsteadOfQuantitySelector = showControls

    // derivedStateOf makes readers recompose only when the offset changes between zero and
    // non-zero, not on every pixel of a drag.
    val isSwiped = remember { derivedStateOf { swipeState.offset.value != 0f } }

    // Uses only the first image URL. With no URLs, the image box stays an empty sand-colored
    // block.
    fun handleProductImage(): String? = lineItem.variant.imageUrls.firstOrNull()

    fun getVariant(): OldVariant? {
        // The variant line is only shown when the product has more than one colored variant
        val sellableVariants = lineItem.product.noneExpiredVariants.filter { it.salesColor != null }
        return if (sellableVariants.size > 1) sellableVariants.find { sellableVariant ->
            sellableVariant.sku == lineItem.variant.sku
        } else null
    }

    val renderVariant = getVariant()

    // The lambda form of offset reads the swipe offset during layout and rounds it to whole
    // pixels. For example, −120.6 becomes −121.
    Box(
        modifier = Modifier.offset { IntOffset(swipeState.offset.value.roundToInt(), 0) },
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .background(AppColor.sand10)
                .clickable { showProduct(lineItem.product, lineItem.variant) }
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            Box(
                modifier = Modifier
                    .width(imageWidth)
                    .height(imageHeight)
                    .background(AppColor.sand20),
                contentAlignment = Alignment.TopStart,
            ) {
                handleProductImage()?.let {
                    AsyncImageView(
                        url = it, contentDescription = lineItem.product.name,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .alpha(alpha = if (dimImageAndName) 0.5f else 1.0f),
                        contentScale = ContentScale.FillWidth,
                        backgroundColor = AppColor.sand20,
                        width = imageWidth.dpToPx().toDouble(), height = imageHeight.dpToPx().toDouble(),
                    )
                }
            }
            Column(
                modifier = Modifier
                    .height(imageHeight)
                    .padding(start = 12.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // isSwiped is passed as hideTrashIcon, so the inline trash icon disappears and
                    // stops reacting while the row is off its rest position.
                    ProductNameAndTrash(lineItem, dimImageAndName, isSwiped.value, removeLineItem)
                    Text(
                        text = lineItem.product.subTitle,
                        color = if (dimImageAndName) AppColor.brown80.withAlpha(alpha = 0.5f) else AppColor.brown80,
                        style = petiteText,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // When no variant line applies, a single-space Text keeps the line's height,
                    // so the price and stepper stay at the same vertical position in every row.
                    if (renderVariant != null) Text(
                        color = if (dimImageAndName) AppColor.brown80.withAlpha(alpha = 0.5f) else AppColor.brown80,
                        text = "${lineItem.product.variantInfo?.label}: ${lineItem.variant.variantName}",
                        style = petiteText,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    ) else Text(
                        text = " ",
                        style = petiteText,
                    )
                }
                Spacer(modifier = Modifier.height(4.dp))

                // 66 dp holds the 48 dp favorite/stepper row plus spacing, and also fits the 52 dp
                // banner, so both states use the same height.
                val lowerContentHeight = 48.dp + 16.dp + 2.dp

                Box(
                    modifier = Modifier.height(lowerContentHeight),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        verticalAlignment = Alignment.Bottom,
                    ) {
                        // The banner is always composed and only made transparent when not needed.
                        // Its undo action calls cancelFavorite for this variant.
                        FavoriteMoved(showFavoriteInsteadOfQuantitySelector) {
                            cancelFavorite(lineItem.variant)
                        }
                    }
                    // This is left out while the banner is shown; the fixed-height Box keeps the
                    // layout space either way.
                    if (!showFavoriteInsteadOfQuantitySelector) Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        UnitPriceAndPrice(lineItem, market)
                        Spacer(modifier = Modifier.height(4.dp))
                        // Each tap calls makeFavorite for the variant whatever isFavorite is. The
                        // caller decides whether that adds or toggles.
                        FavoriteAndStepper(lineItem, changeBasketQuantity, isFavorite) {
                            makeFavorite(lineItem.variant)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Paints the favorite and remove panels behind the row. Their widths come from the current swipe
 * distance, so they grow as the row is dragged. Past the full-swipe zone, only the remove panel
 * remains.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SwipeItems(
    rowHeight: Dp,
    lineItem: LineItem,
    swipeState: SwipeableState<Int>,
    removeLineItem: (LineItem) -> Unit,
    makeFavorite: (OldVariant) -> Unit,
    isFavoriteSwipe: (OldVariant) -> Boolean,
) {
    val scope = rememberCoroutineScope()
    // Extra distance beyond the expanded anchor before the layout switches to full-swipe mode.
    val fullSwipeZoneLeeway = with(LocalDensity.current) { 50.dp.toPx() }
    val cutoff = with(LocalDensity.current) { rowHeight.toPx() } * 2
    val maxOffset = abs(swipeState.offset.value)
    // Worked example at density 2: the cutoff is 512 px and the leeway is 100 px, so full-swipe
    // mode starts once the drag passes 612 px.
    val isFullSwipe = maxOffset > cutoff + fullSwipeZoneLeeway
    Row(
        modifier = Modifier.fillMaxHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The weighted spacer pushes both panels to the right edge, where the row content has slid
        // away.
        Spacer(modifier = Modifier.weight(1f))
        // Below the full-swipe zone, the two panels split the swipe distance equally, e.g. 400 px
        // gives 200 px each. In the zone, the favorite panel shrinks to zero.
        val width1 =
            if (isFullSwipe) 0.dp else with(LocalDensity.current) { (maxOffset / 2).toDp() }
        FavoriteSwipeItem(lineItem, width1, scope, swipeState, makeFavorite, isFavoriteSwipe)
        val width2 =
            if (isFullSwipe) with(LocalDensity.current) { maxOffset.toDp() }
            else with(LocalDensity.current) { (maxOffset / 2).toDp() }
        Box(
            modifier = Modifier
                .width(width2)
                .fillMaxHeight()
                .background(AppColor.sand40)
                .clickable {
                    // Snaps rather than animates back, because the row is removed at once in the
                    // next step.
                    scope.launch { swipeState.snapTo(SwipeStates.Collapsed.value) }
                    removeLineItem(lineItem)
                },
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(
                    painter = painterResource(R.drawable.icon_delete),
                    tint = AppColor.brown80,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.remove).uppercase(),
                    color = AppColor.brown80,
                    style = subHeader2,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * A tappable panel that animates the row back to rest and then asks the caller to favorite the
 * variant. Its heart icon and label reflect isFavoriteSwipe for that variant.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun FavoriteSwipeItem(
    lineItem: LineItem,
    width: Dp,
    scope: CoroutineScope,
    swipeState: SwipeableState<Int>,
    makeFavorite: (OldVariant) -> Unit,
    isFavoriteSwipe: (OldVariant) -> Boolean,
) {
    Box(
        modifier = Modifier
            .width(width)
            .fillMaxHeight()
            .background(AppColor.sand20)
            .clickable {
                // The collapse animation is launched without waiting, so makeFavorite runs at once
                // while the row slides back.
                scope.launch { swipeState.animateTo(SwipeStates.Collapsed.value) }
                makeFavorite(lineItem.variant)
            },
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // isFavoriteSwipe is called separately for the icon, the tint and the label, so all
            // three follow the same callback result in one composition.
            Icon(
                painter = painterResource(if (isFavoriteSwipe(lineItem.variant)) R.drawable.icon_heart_selected else R.drawable.icon_heart_empty),
                tint = if (isFavoriteSwipe(lineItem.variant)) AppColor.brown80 else AppColor.brown60,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                modifier = Modifier.padding(horizontal = 28.dp),
                text = stringResource(
                    if (isFavoriteSwipe(lineItem.variant)) R.string.move_to_traveler_favorites_active else R.string.move_to_traveler_favorites
                ).uppercase(),
                textAlign = TextAlign.Center,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                color = AppColor.brown80,
                style = subHeader2,
            )
        }
    }
}

/**
 * A 48 dp row with the heart button at the start and the quantity stepper pushed to the end.
 */
@Composable
private fun FavoriteAndStepper(
    lineItem: LineItem,
    changeBasketQuantity: (LineItem, Int) -> Unit,
    isFavorite: Boolean,
    makeFavorite: () -> Unit,
) {
    Row(
        modifier = Modifier.height(48.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        FavoriteButton(lineItem, isFavorite, makeFavorite)
        Spacer(modifier = Modifier.weight(1f))
        val quantity = lineItem.quantity
        val total = lineItem.variantStock?.stock
        // With known stock, the stepper is limited to 0 through stock, e.g. stock 5 gives 0..5.
        // With no stock record, the range is null.
        val range = if (total != null) (0..total) else null
        SGStepperView(
            value = quantity,
            range = range,
            style = StepperStyle.Simple,
            decrement = { value -> changeBasketQuantity(lineItem, value) },
            increment = { value -> changeBasketQuantity(lineItem, value) },
        )
    }
}

/**
 * A heart toggle whose icon, tint and accessibility text follow isFavorite, inside a 48 dp tap
 * area around a 20 dp icon.
 */
@Composable
private fun FavoriteButton(
    lineItem: LineItem,
    isFavorite: Boolean,
    makeFavorite: () -> Unit,
) {
    val accDescriptionHeart =
        if (isFavorite)
            stringResource(R.string.unfavorite_traveler_accessibility_description, lineItem.product.name)
        else
            stringResource(R.string.favorite_traveler_accessibility_description, lineItem.product.name)
    val maxSize = 48.dp
    val iconSize = 20.dp
    Box(
        modifier = Modifier
            .size(maxSize)
            .composed {
                // Clicks have no visual indication. The interaction source is remembered inside
                // composed, so each use of this modifier keeps its own source across
                // recompositions.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { makeFavorite() },
                )
            },
        contentAlignment = Alignment.TopStart,
    ) {
        Icon(
            painter = painterResource(if (isFavorite) R.drawable.icon_heart_selected else R.drawable.icon_heart_empty),
            contentDescription = accDescriptionHeart,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .size(iconSize),
            tint = if (isFavorite) AppColor.brown80 else AppColor.brown60,
        )
    }
}

/**
 * A fixed 52 dp banner telling the user the item moved to favorites, with an undo button. When not
 * visible, it keeps its space and is hidden by transparency instead of being removed.
 */
@Composable
private fun FavoriteMoved(
    isVisible: Boolean,
    undoFavorite: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        val h = 52.dp
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(h)
                .background(color = if (isVisible) AppColor.sand20 else Color.Transparent)
                .alpha(alpha = if (isVisible) 1.0f else 0.0f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = stringResource(R.string.moved_to_favorites),
                modifier = Modifier
                    .padding(start = 16.dp)
                    .weight(1f),
                color = AppColor.brown80,
                style = detailHeader,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            PlainButton(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .wrapContentWidth()
                    .height(36.dp),
                text = stringResource(R.string.undo).uppercase(),
                enabled = true,
                onClick = { undoFavorite() },
            )
        }
    }
}

/**
 * Shows the product name on one line, followed by a small trash target aligned to the end of the
 * row.
 */
@Composable
private fun ProductNameAndTrash(
    lineItem: LineItem,
    dimImageAndName: Boolean,
    hideTrashIcon: Boolean,
    removeLineItem: (LineItem) -> Unit,
) {
    Row(
        modifier = Modifier.wrapContentHeight(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = lineItem.product.name,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = if (dimImageAndName) AppColor.brown80.withAlpha(alpha = 0.5f) else AppColor.brown80,
            style = productName,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.weight(1f))
        // A 24 dp tap area around a 16 dp icon, clickable without visual indication.
        Box(
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterVertically)
                .composed {
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { if (!hideTrashIcon) removeLineItem(lineItem) },
                    )
                },
            contentAlignment = Alignment.TopStart,
        ) {
            if (!hideTrashIcon) Icon(
                painter = painterResource(id = R.drawable.icon_delete),
                tint = AppColor.brown80,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(16.dp)
                    .alpha(if (dimImageAndName) 0.0f else 1.0f),
                contentDescription = stringResource(R.string.remove),
            )
        }
    }
}

/**
 * Shows the unit price on the left and the line total on the right, both formatted for the market.
 */
@Composable
private fun UnitPriceAndPrice(
    lineItem: LineItem,
    market: Market,
) {
    Row(
        modifier = Modifier.wrapContentHeight(),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = lineItem.variant.unitPriceInclVat.formatPriceWithCurrency(market),
            modifier = Modifier.weight(1f),
            color = AppColor.brown80,
            style = petiteText,
        )
        Spacer(modifier = Modifier.weight(1f))
        // The line total is unit price times quantity, e.g. 12.50 × 3 = 37.50, formatted with the
        // market's currency.
        Text(
            text = (lineItem.variant.unitPriceInclVat * lineItem.quantity).formatPriceWithCurrency(market),
            color = AppColor.brown80,
            style = detailHeader,
        )
    }
}
