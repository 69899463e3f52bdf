/*
 * Shows a customer's order history as a list of expandable accordion rows. OrderHistoryScreen
 * collects state from OrderHistoryViewModel, logs a screen-open event and hands that state, plus
 * navigation callbacks, to the stateless OrderHistoryContent. OrderHistoryContent draws a header
 * icon and then either a retry view, an empty-history message or one OrderHistoryItem per order.
 * Each row keeps its own expanded flag; expanding it shows OrderHistoryExpandedItem and logs a
 * mini-page event. Clicks travel up as callbacks, so only the screen function talks to the
 * navigator.
 */
package com.calsanix.ui.views.screens.orderhistory

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.core.extensions.toFormat
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.tracking.MiniPage
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.model.user.HistoricOrder
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.tracking.Tracking
import com.calsanix.extensions.formatPriceWithCurrency
import com.calsanix.extensions.localizedName
import com.calsanix.ui.views.destinations.InfoSheetScreenDestination
import com.calsanix.ui.views.destinations.OrderDetailsScreenDestination
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.petiteHeadline
import com.calsanix.ui.views.global.theme.subHeader2
import com.calsanix.ui.views.reusable.LazyColumnInset
import com.calsanix.ui.views.reusable.RetryFailedLoadingView
import com.calsanix.ui.views.reusable.SgDivider
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.buttons.PlainButton
import com.calsanix.ui.views.reusable.modifiers.skeleton

import org.threeten.bp.format.FormatStyle

/**
 * Holds no state of its own apart from scroll position, so it depends only on its arguments and
 * callers decide what refresh and the two click handlers do.
 */
@Composable
fun OrderHistoryContent(
    viewState: OrderHistoryState,
    refresh: () -> Unit,
    clickOrder: (HistoricOrder) -> Unit,
    clickTracking: (String) -> Unit,

) {
    val listState: LazyListState = rememberLazyListState()
    LazyColumnInset(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.sand10),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        state = listState
    ) {
        item {
            // The gap under the icon is 40dp whenever something substantial follows it. It is 10dp
            // only when loading is finished, there is no error and the list is empty, which pulls
            // the empty-history message up closer to the icon.
            val padding: Dp = when {
                viewState.isLoading || viewState.errorMessage != null || viewState.historicOrders.isNotEmpty() -> 40.dp
                else -> 10.dp
            }
            Icon(
                painter = painterResource(R.drawable.img_planet),
                contentDescription = stringResource(R.string.order_history_title) ,
                tint = AppColor.brown60,
                modifier = Modifier
                    .width(80.dp)
                    .padding(bottom = padding)
            )
        }
        when {
            // The branches are checked in order, so an error takes priority over an empty list.
            // Both branches are skipped while loading, so a reload never flashes the retry view or
            // the empty message.
            viewState.errorMessage != null && !viewState.isLoading -> {
                item {
                    RetryFailedLoadingView(viewState.errorMessage, refresh)
                }
            }
            // Reached only when there is no error, because the error branch comes first. The fixed
            // 200dp height keeps the message from collapsing against the icon.
            viewState.historicOrders.isEmpty() && !viewState.isLoading -> {
                item {
                    Column(
                        modifier = Modifier
                            .height(200.dp)
                            .fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        Text(
                            text = stringResource(R.string.order_history_empty),
                            color = AppColor.brown70,
                            style = petiteHeadline
                        )
                    }
                }
            }
            else -> items(viewState.historicOrders) {
                // This branch also handles the loading state. With an empty list it renders
                // nothing below the icon; with existing orders it passes isLoading so each row
                // shows a skeleton and ignores taps.
                OrderHistoryItem(viewState.market, it, viewState.isLoading, clickOrder, clickTracking)
            }
        }
    }
}

/**
 * Body of an opened row: an order progress indicator, a divider-framed total line, a details
 * button and zero or more tracking buttons, stacked and centred.
 */
@Composable
private fun OrderHistoryExpandedItem(
    market: Market,
    order: HistoricOrder,
    clickOrder: (HistoricOrder) -> Unit,
    clickTracking: (String) -> Unit,

    ) {
    Column(
        modifier = Modifier
            .padding(bottom = Spacing.Pt36.value),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Shared horizontal inset, so both dividers and the total row line up with each other.
        val padding = Spacing.Pt36.value
        OrderProgressionContent(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            step = order.state
        )

        SgDivider(
            modifier = Modifier
                .padding(horizontal = padding)
                .padding(top = Spacing.Pt12.value)
        )
        Row(
            modifier = Modifier.padding(horizontal = padding, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.order_history_total),
                color = AppColor.brown80,
                style = detailHeader
            )
            Text(
                text = order.priceInclVat.formatPriceWithCurrency(market),
                color = AppColor.brown80,
                style = detailHeader
            )
        }
        SgDivider(
            modifier = Modifier
                .padding(horizontal = padding)
        )
        // Passes the whole order up; the screen turns it into a navigation to the details screen.
        PlainButton(
            modifier = Modifier.padding(top = Spacing.Pt24.value),
            text = stringResource(R.string.order_history_order_details),
            icon = null,
            enabled = true,
            isDark = true,
            onClick = { clickOrder(order) }
        )
        // Draws one tracking button per URL, each capturing its own URL. An order with no tracking
        // URLs gets no button, and two URLs give two buttons with identical labels.
        order.trackingUrls.forEach {
            FilledButton(
                isDark = true,
                modifier = Modifier.padding(top = Spacing.Pt24.value),
                title = stringResource(R.string.order_history_tracking_details),
                onClick = { clickTracking(it) }
            )
        }
    }
}

/**
 * A single accordion row: a header showing date, order number and status, and a chevron that
 * rotates as the expanded section opens.
 */
@Composable
fun OrderHistoryItem(
    market: Market,
    order: HistoricOrder,
    isLoading: Boolean,
    clickOrder: (HistoricOrder) -> Unit,
    clickTracking: (String) -> Unit,
) {

    // rememberSaveable keeps the open or closed state across configuration changes. The list items
    // here are given no key, so a saved flag stays with the list position rather than with a
    // particular order.
    var expanded by rememberSaveable { mutableStateOf(false) }
    // Animates the chevron between 0 and 90 degrees, so it points down once the row is open.
    val rotationState by animateFloatAsState(targetValue = if (expanded) 90f else 0f, label = "rotateState")

    // Reused as the chevron's content description and as the screen name sent with the tracking
    // event.
    val screenName = stringResource(R.string.order_history_title)
    Column(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .background(AppColor.sand20),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The skeleton modifier is applied first, so it covers the whole header. The click handler
        // checks isLoading at tap time, so taps during a refresh leave expanded unchanged.
        Row(
            modifier = Modifier
                .skeleton(isLoading)
                .composed {
                    // Click without ripple; ignored while loading
                    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = { if (!isLoading) expanded = !expanded })
                }
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The order date is shown in the medium format for the market's locale and then
            // uppercased, so it matches the uppercased status text.
            Text(
                text = order.date.toLocalDate().toFormat(FormatStyle.MEDIUM, market.locale).uppercase(),
                color = AppColor.brown70,
                style = subHeader2
            )
            Text(
                modifier = Modifier.weight(1f),
                text = "#${order.id}",
                color = AppColor.brown80,
                textAlign = TextAlign.Center,
                style = petiteHeadline
            )
            Text(
                text = order.state.localizedName().uppercase(),
                color = AppColor.brown70,
                style = subHeader2
            )
            Spacer(Modifier.width(12.dp))
            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_right),
                contentDescription = screenName,
                modifier = Modifier
                    .size(16.dp)
                    .rotate(rotationState),
                tint = AppColor.brown80
            )
        }
        // The content enters composition each time the row opens and leaves after the collapse
        // animation. Because of that, the effect below runs once per expansion and not on every
        // recomposition.
        AnimatedVisibility(visible = expanded) {
            LaunchedEffect(true) {
                Tracking.opensMiniPage(MiniPage.AccordionOrderDetails, screenName, ScreenClass.MyOrders)
            }
            OrderHistoryExpandedItem(market, order, clickOrder, clickTracking)
        }
    }
}

/**
 * Navigation entry point, registered through the Destination annotation; the view model and
 * navigator are supplied by the caller.
 */
@Destination
@Composable
fun OrderHistoryScreen(
    viewModel: OrderHistoryViewModel,
    navigator: DestinationsNavigator
) {
    val screenName = stringResource(R.string.order_history_title)
    // Keying the effect on a constant means the screen-open event fires once each time the screen
    // enters composition, not on every state update.
    LaunchedEffect(true) {
        Tracking.opensScreen(screenName = screenName, ScreenClass.MyOrders, null)
    }
    // Each new state emitted by the view model triggers a recomposition of the content.
    val viewState: OrderHistoryState by viewModel.state.collectAsState()
    // The details route takes orderNumber rather than the id shown in the row header. A tracking
    // URL opens inside an info sheet of the web-URL type instead of leaving the app.
    OrderHistoryContent(
        viewState = viewState,
        refresh = viewModel::refreshContent,
        clickOrder = { navigator.navigate(OrderDetailsScreenDestination(it.orderNumber)) },
        clickTracking = {
            navigator.navigate(InfoSheetScreenDestination(false, infoSheetType = InfoSheetType.WebUrl, contentUrl = it))
        }
    )
}
