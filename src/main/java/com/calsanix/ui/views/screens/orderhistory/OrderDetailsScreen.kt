/*
 * Renders the details of one past order. The screen entry point collects the view model's state,
 * records a screen-open tracking event and wraps the content in a loadable container whose retry
 * reloads through the view model. The content composable turns the state's order and market into a
 * lazy column: a header, one row per order line, a price summary, payment and shipment details,
 * and a contact button. The market is passed down to every price and date, so amounts and dates
 * follow its locale and currency formatting. Nothing is drawn until the state holds an order.
 */
package com.calsanix.ui.views.screens.orderhistory

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.core.extensions.toFormat
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.model.user.HistoricOrder
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.tracking.Tracking
import com.calsanix.extensions.forceOpenInExternalBrowser
import com.calsanix.extensions.formatPriceWithCurrency
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.global.theme.buttonLink
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.global.theme.petiteHeadline
import com.calsanix.ui.views.global.theme.petiteText
import com.calsanix.ui.views.global.theme.subHeader2
import com.calsanix.ui.views.reusable.AddressView
import com.calsanix.ui.views.reusable.LazyColumnInset
import com.calsanix.ui.views.reusable.LoadableContent
import com.calsanix.ui.views.reusable.SgDivider
import com.calsanix.ui.views.reusable.buttons.FilledButton
import org.threeten.bp.format.FormatStyle

@Composable
fun OrderDetailsScreen(viewModel: OrderDetailsViewModel) {
  // Collected as Compose State, so each new emission recomposes the screen with the latest
  // OrderDetailsState.
  val viewState: OrderDetailsState by viewModel.state.collectAsState()

  val screenTitle = stringResource(id = R.string.orderHistory_tracking_orderDetails_title)
  // The constant key makes the effect run once when the screen enters composition rather than on
  // every recomposition, so each visit logs one open event. The title is resolved outside the
  // effect because stringResource can only be called from composable code.
  LaunchedEffect(true) { Tracking.opensScreen(screenTitle, ScreenClass.MyOrderDetails, null) }

  // LoadableContent receives the view model's loadingState, the details content and refreshContent
  // as the retry action.
  LoadableContent(viewModel.loadingState, onRetry = viewModel::refreshContent) {
    OrderDetailsContent(viewState)
  }
}

@Composable
fun OrderDetailsContent(viewState: OrderDetailsState) {
  // With no order in the state yet, the function returns before composing anything, so no section
  // appears half-filled.
  val order = viewState.historicOrder ?: return
  val market = viewState.market
  val context = LocalContext.current

  // Items are emitted in a fixed order: header, order lines, price summary, payment and shipment
  // details, then the contact button.
  LazyColumnInset(
      modifier = Modifier.fillMaxSize().padding(horizontal = Spacing.Pt12.value).background(AppColor.sand10),
      applyBottomInset = true,
      verticalArrangement = Arrangement.spacedBy(Spacing.Pt8.value),
      horizontalAlignment = Alignment.CenterHorizontally) {

        item { OrderDetailsHeader(order, market) }

        // Each order line becomes its own lazy item, so rows are composed only as they scroll into
        // view. The divider sits inside the item, so every line, including the last, has one below
        // it.
        order.lines.forEach {
          item {
            // Existing lines get the full product row. Expired lines get a placeholder row built
            // only from their description.
            when (it) {
              is HistoricOrder.LineItem.Existing -> OrderDetailsProductRow(lineItem = it, market)
              is HistoricOrder.LineItem.Expired -> OrderDetailsProductExpiredRow(market, it)
            }
            SgDivider(Modifier.padding(top = Spacing.Pt8.value))
          }
        }

        item { OrderDetailsPriceInformation(market, order) }
        item {
          OrderDetailsOtherInformation(market, order)
          Spacer(Modifier.height(Spacing.Pt24.value))
        }

        item {
          FilledButton(
              isDark = true,
              title = stringResource(R.string.sgn_order_contact),
              modifier = Modifier.fillMaxWidth(),
              isEnabled = true,
              onClick = {
                viewState.historicOrder.let {
                  // The language code comes from the market's locale, so a Swedish locale gives
                  // "sv".
                  val language = viewState.market.locale.language

                  // The page opens outside the app. The email passes through Uri.encode so
                  // characters such as @ or + stay inside its query value.
                  context.forceOpenInExternalBrowser(
                      "https://app.claimlane.com/c/example-store?fieldOne=${Uri.encode(viewState.email)}&fieldTwo=${it.orderNumber}&lang=${language}")
                }
              })
          Spacer(Modifier.height(Spacing.Pt24.value))
        }
      }
}

@Composable
private fun OrderDetailsHeader(order: HistoricOrder, market: Market) {
  Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
    Text(
        text = "#${order.id}",
        color = AppColor.brown80,
        textAlign = TextAlign.Center,
        style = petiteHeadline)
    Text(
        text = order.date.toLocalDate().toFormat(FormatStyle.MEDIUM, market.locale).uppercase(),
        color = AppColor.brown70,
        style = subHeader2)
    // The progression indicator is driven by the order's state.
    OrderProgressionContent(
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp), step = order.state)
    SgDivider(Modifier.padding(top = 32.dp))
  }
}

@Composable
fun OrderDetailsProductExpiredRow(market: Market, orderLine: HistoricOrder.LineItem.Expired) {
  // The fixed 120dp height gives fillMaxHeight and the weighted spacer below a bounded space to
  // fill.
  Row(modifier = Modifier.height(120.dp).padding(horizontal = Spacing.Pt12.value), verticalAlignment = Alignment.Top) {
    Box(
        modifier = Modifier.width(86.dp)
            .fillMaxHeight()
            .background(AppColor.sand20),
        contentAlignment = Alignment.TopStart) {
          // Expired lines have no product image, so a tinted placeholder is drawn. Its null
          // content description lets screen readers skip it.
          Icon(
              painter = painterResource(R.drawable.product_image_placeholder),
              contentDescription = null,
              tint = AppColor.brown80,
              modifier = Modifier.align(Alignment.Center).size(43.dp))
        }
    Column(modifier = Modifier.padding(horizontal = Spacing.Pt12.value).fillMaxHeight(), verticalArrangement = Arrangement.Top) {
      // The top padding pushes the name and quantity line down from the top edge of the row.
      Row(modifier = Modifier.padding(top = Spacing.Pt36.value)) {
        Text(text = orderLine.description.name, color = AppColor.brown80, style = detailHeader, modifier = Modifier.weight(1f))
        Text(text = orderLine.description.quantity.toString(), color = AppColor.brown80, style = detailHeader)
      }
      // The spacer takes all remaining height, which pins the price line to the bottom of the
      // 120dp row.
      Spacer(modifier = Modifier.weight(1f))
      Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = orderLine.description.unitPriceInclVat.formatPriceWithCurrency(market),
            color = AppColor.brown80,
            style = petiteText,
            modifier = Modifier.weight(1f))
        // The line total is computed here as unit price times quantity. For example, a unit price
        // of 50 with quantity 3 shows 150.
        Text(
            text = (orderLine.description.unitPriceInclVat * orderLine.description.quantity).formatPriceWithCurrency(market),
            color = AppColor.brown80,
            style = detailHeader)
      }
    }
  }
}

@Composable
fun OrderDetailsPriceInformation(market: Market, order: HistoricOrder) {
  // The summary has three rows (subtotal, shipment and amount to pay), with dividers around the
  // last one.
  Column(modifier = Modifier.padding(top = Spacing.Pt24.value), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    // Each price row is read as a single accessibility element
    Row(
        modifier = Modifier
            .semantics(mergeDescendants = true) {  }.padding(horizontal = Spacing.Pt12.value),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
          Text(
              text = stringResource(R.string.orderHistory_subtotal),
              color = AppColor.brown80,
              style = detailText,
              modifier = Modifier.weight(1f))
          // The subtotal is orderLinesTotalInclVat, which covers the order lines only. Shipping
          // gets its own row.
          Text(
              text = order.orderLinesTotalInclVat.formatPriceWithCurrency(market),
              color = AppColor.brown80,
              style = detailText)
        }

    Row(
        modifier = Modifier
            .semantics(mergeDescendants = true) {  }.padding(horizontal = Spacing.Pt12.value),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
          Text(
              text = stringResource(R.string.orderHistory_shipment),
              color = AppColor.brown80,
              style = detailText,
              modifier = Modifier.weight(1f))
          Text(
              text = order.shippingInclVat.formatPriceWithCurrency(market),
              color = AppColor.brown80,
              style = detailText)
        }
    SgDivider(Modifier.padding(vertical = Spacing.Pt8.value))

    Row(
        modifier = Modifier
            .semantics(mergeDescendants = true) {  }.padding(horizontal = Spacing.Pt12.value),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
          // The amount to pay uses detailHeader instead of detailText so it stands out from the
          // rows above.
          Text(
              text = stringResource(R.string.orderHistory_toPay),
              color = AppColor.brown80,
              style = detailHeader,
              modifier = Modifier.weight(1f))
          // priceInclVat is shown as stored on the order and is not recomputed here from the
          // subtotal and shipping.
          Text(
              text = order.priceInclVat.formatPriceWithCurrency(market),
              color = AppColor.brown80,
              style = detailHeader)
        }
    SgDivider(Modifier.padding(vertical = Spacing.Pt8.value))
  }
}

@Composable
fun OrderDetailsOtherInformation(
    market: Market,
    order: HistoricOrder,
) {
  // The two padding calls stack, adding 12 at the top and then 12 on each side.
  Column(
      modifier = Modifier.fillMaxWidth()
          .padding(top = Spacing.Pt12.value)
          .padding(horizontal = Spacing.Pt12.value),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start) {
        // Section labels are uppercased to set them apart from the values beneath them.
        Text(
            text = stringResource(R.string.orderHistory_payment).uppercase(),
            color = AppColor.brown80,
            style = buttonLink)
        Text(
            text = order.paymentMethod,
            color = AppColor.brown80,
            style = petiteText)
        Spacer(Modifier.height(Spacing.Pt12.value))
        Text(
            text = stringResource(R.string.orderHistory_shipment).uppercase(),
            color = AppColor.brown80,
            style = buttonLink)
        // When delivery is null, the shipment heading still shows, with no address under it.
        order.delivery?.let {
          // Any Text inside AddressView that keeps the default style picks up petiteText from
          // LocalTextStyle.
          CompositionLocalProvider(LocalTextStyle provides petiteText) {
            AddressView(market = market, address = it)
          }
        }
      }
}
