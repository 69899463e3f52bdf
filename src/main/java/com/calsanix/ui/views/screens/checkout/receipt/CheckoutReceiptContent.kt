/*
 * Renders the checkout receipt as one scrolling lazy list. The list shows a Lottie animation, the
 * title, the order number and a message with the customer's email. Below that sits a sticky,
 * expandable order-details header over the line items. Signed-in users then get a front-page
 * button, while guests get an account form, and the list ends with the FAQ and delivery
 * accordions. Open/closed state for the header is kept locally in CheckoutReceiptContent and
 * passed into buildReceiptItems as a setter and getter pair. Whether the products are drawn is
 * held in CheckoutReceiptState and changed through setProductsVisible, so both flags must be
 * updated together when the section collapses.
 */
package com.calsanix.ui.views.screens.checkout.receipt

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

import com.calsanix.R
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.tracking.MiniPage
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.tracking.Tracking
import com.calsanix.extensions.formatPriceWithCurrency
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.global.theme.categoryNavigation
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.global.theme.PreviewTitleRegular
import com.calsanix.ui.views.global.theme.productName
import com.calsanix.ui.views.reusable.ExpandRowView
import com.calsanix.ui.views.reusable.SgDivider
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.screens.basket.common.FaqView
import com.calsanix.ui.views.screens.checkout.common.DeliveryReturnSafetyAccordion
import com.calsanix.ui.views.screens.checkout.orderdetails.OrderDetailsLineItems
import com.calsanix.ui.views.screens.settings.IValidator

import org.threeten.bp.LocalDate

/**
 * Holds no state of its own except the header's expanded flag; every other value and callback is
 * forwarded unchanged to buildReceiptItems.
 */
@Composable
fun CheckoutReceiptContent(
    state: CheckoutReceiptState,
    market: Market,
    convertToOrder: () -> Unit,
    setProductsVisible: (Boolean) -> Unit,
    addBasketToAccount: (String, String, Boolean) -> Unit,
    createUser: (String, String, Boolean, LocalDate?) -> Unit,
    navigateToFrontPage: () -> Unit,
    clickForgotPassword: (String) -> Unit,
    showInfoSheet: (InfoSheetType) -> Unit,
    validator: IValidator,
) {
    // Starts collapsed and is saved across configuration changes. It only drives the header row's
    // look; the line items follow state.productsVisible instead.
    var expanded by rememberSaveable { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .background(color = AppColor.sand10),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The getter lambda { expanded } is read inside the sticky header item, so toggling the
        // flag recomposes that item rather than rebuilding the whole list content.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = buildReceiptItems(
                state,
                market,
                convertToOrder,
                {expanded = it},
                { expanded },
                setProductsVisible,
                navigateToFrontPage,
                addBasketToAccount,
                clickForgotPassword,
                validator,
                createUser,
                showInfoSheet
            )
        )
    }
}

/**
 * Returns the list content as a LazyListScope lambda instead of emitting it. The ColumnScope
 * receiver lets the title use Modifier.align, and the ExperimentalFoundationApi opt-in is needed
 * for stickyHeader.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun ColumnScope.buildReceiptItems(
    state: CheckoutReceiptState,
    market: Market,
    convertToOrder: () -> Unit,
    onOrderToggle: (Boolean) -> Unit,
    isExpanded: () -> Boolean,
    setProductsVisible: (Boolean) -> Unit,
    navigateToFrontPage: () -> Unit,
    addBasketToAccount: (String, String, Boolean) -> Unit,
    clickForgotPassword: (String) -> Unit,
    validator: IValidator,
    createUser: (String, String, Boolean, LocalDate?) -> Unit,
    showInfoSheet: (InfoSheetType) -> Unit,
): LazyListScope.() -> Unit = {
    item { Spacer(Modifier.height(24.dp)) }

    item {
        // Inside item the receiver is LazyItemScope, so align resolves against the enclosing
        // ColumnScope receiver of buildReceiptItems.
        Text(
            modifier = Modifier.padding(horizontal = 16.dp).align(Alignment.CenterHorizontally),
            text = stringResource(id = R.string.checkout_receipt_title).uppercase(),
            style = brandonTypography.h2,
            color = AppColor.brown80
        )
    }

    item { Spacer(Modifier.height(16.dp)) }

    item { CheckoutReceiptStatus() }

    item { Spacer(Modifier.height(16.dp)) }

    item {
            // The order number is inserted as a format argument, and then the whole formatted
            // string is upper-cased, not just the label.
            Text(
            text = stringResource(id = R.string.checkout_receipt_orderdetails_subtitle,state.orderNumber).uppercase(),
            style = PreviewTitleRegular,
            color = AppColor.brown80
        )
    }

    item { Spacer(Modifier.height(8.dp)) }

    item { CheckoutReceiptMessage() }

    item {
        // Uses the same 50dp side padding and centred alignment as the message above, so the
        // address lines up under it.
        Text(
            text = state.email,
            modifier = Modifier.padding(horizontal = 50.dp),
            color = AppColor.brown80,
            style = detailHeader,
            textAlign = TextAlign.Center
        )
    }

    item { Spacer(Modifier.height(16.dp)) }

    item { CheckoutReceiptDivider() }

    item { Spacer(Modifier.height(16.dp)) }

    stickyHeader {
        // The opaque sand10 background hides rows that scroll underneath while the header is
        // pinned.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColor.sand10)
                .padding(horizontal = 16.dp),
        ) {
            // Tracking gets the title as written; the row shows it upper-cased
            val headline = stringResource(R.string.basket_orderdetails_title)
            // Clicks are ignored while state.isLoading. On each click, convertToOrder runs first,
            // then the local flag is updated. Collapsing also clears productsVisible. Expanding
            // only records the tracking event with the headline before upper-casing and does not
            // itself set productsVisible to true.
            ExpandRowView(
                headline.uppercase(),
                state.totalCost.formatPriceWithCurrency(market),
                categoryNavigation,
                productName,
                expanded = isExpanded(),
                enabled = !state.isLoading,
                onClick = { expandOrder ->
                    convertToOrder()
                    onOrderToggle(expandOrder)
                if (!expandOrder) setProductsVisible(false)
                    else Tracking.opensMiniPage(
                        page = MiniPage.AccordionOrderDetails,
                        screenName = headline,
                        screenClass = ScreenClass.Checkout
                    )
            })
        }
    }

    item {
        // Visibility comes from state.productsVisible. The collapse callback resets both the local
        // expanded flag and the state flag, so the header arrow and the list never disagree.
        OrderDetailsLineItems(
            basket = state.basket,
            market,
            shippingPrice = state.shippingPrice,
            shippingFreeLimit = state.freeLimit,
            null,
            visible = state.productsVisible,
            collapse = {
                onOrderToggle(false)
                setProductsVisible(false)
            }
        )
    }

    item { Spacer(Modifier.height(16.dp)) }

    item { CheckoutReceiptDivider() }

    if (state.isLoggedIn) {
        // Spacer and button share one item so they always scroll into view together.
        item {
            Spacer(Modifier.height(40.dp))

            FilledButton(
                isDark = true,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 36.dp),
                title = stringResource(id = R.string.create_frontpage_cta),
                onClick = navigateToFrontPage,
            )
        }

        // Leaves room below the button before the FAQ section starts.
        item { Spacer(Modifier.height(98.dp)) }

    } else {
        // Guests see one of two forms. If no user exists for the email, the create-user form is
        // shown; otherwise the form for adding the basket to the existing account is shown, with a
        // forgot-password link.
        item {
            Box(modifier = Modifier.padding(horizontal = 16.dp)) {

                // userWithEmailExists false selects account creation; true selects the sign-in
                // style form.
                if (!state.userWithEmailExists)
                    CheckoutReceiptCreateUser(state, market, validator, navigateToFrontPage, createUser, showInfoSheet)
                else
                    CheckoutReceiptCreateUserExistingEmail(addBasketToAccount, state, navigateToFrontPage, clickForgotPassword, validator)
            }
        }
    }

    item {
        // The background is sand20 when logged in and sand10 otherwise. The same condition is
        // repeated at the accordion below so both sections match.
        FaqView(
            modifier = Modifier.background(
                if (state.isLoggedIn)
                    AppColor.sand20
                else
                    AppColor.sand10
            )
        )
    }

    item {
        // The 51dp bottom padding is the final space at the end of the list; screenClass is fixed
        // to Receipt here.
        DeliveryReturnSafetyAccordion(
            modifier = Modifier
                .background(
                    if (state.isLoggedIn)
                        AppColor.sand20
                    else
                        AppColor.sand10
                )
                .padding(
                    start = 24.dp,
                    end = 24.dp,
                    bottom = 51.dp
                ),
            screenClass = ScreenClass.Receipt,
            showInfoSheet = showInfoSheet
        )
    }
}

/**
 * The composition is null until the raw resource has loaded, so nothing is drawn at first. The
 * fixed 120dp size keeps the layout from shifting when it appears. Int.MAX_VALUE iterations, the
 * value Lottie treats as forever, with a 0 to 1 clip loops the whole animation.
 */
@Composable
private fun CheckoutReceiptStatus() {
    val composition: LottieComposition? by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.successful_purchase),
    )
    LottieAnimation(
        composition = composition,
        modifier = Modifier.size(120.dp),
        clipSpec = LottieClipSpec.Progress(0.0f, 1.0f),
        iterations = Int.MAX_VALUE,
    )
}

/**
 * The resource takes one format argument, filled here with an empty string; the address itself is
 * drawn by the separate Text that follows in the list.
 */
@Composable
private fun CheckoutReceiptMessage() {
    Text(
        text = stringResource(id = R.string.receipt_status_text, ""),
        modifier = Modifier.padding(horizontal = 50.dp),
        color = AppColor.brown80,
        textAlign = TextAlign.Center,
        style = detailText,
    )
}

/**
 * A hairline divider inset by 16dp, matching the horizontal padding of the sticky header and the
 * guest form.
 */
@Composable
private fun CheckoutReceiptDivider() {
    SgDivider(
        modifier = Modifier.padding(horizontal = 16.dp),
        color = AppColor.brown50,
        thickness = Dp.Hairline,
    )
}
