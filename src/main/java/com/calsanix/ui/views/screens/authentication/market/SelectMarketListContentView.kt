/*
 * Renders the market picker inside a parent column. It shows either a centered description or a
 * fixed gap, then a scrolling list of markets in which the selected one is shown bold with a
 * checkmark. Every value comes from one SelectMarketListState read through a Compose State, so a
 * change to that state recomposes the list. Taps are only passed up through clickMarket; nothing
 * here changes the selection itself.
 */
package com.calsanix.ui.views.screens.authentication.market

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.reusable.SgDivider
import com.calsanix.ui.views.reusable.modifiers.bottomShadowBorder

@Composable
fun ColumnScope.SelectMarketListContentView(
    state: State<SelectMarketListState>,
    clickMarket: (Market) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The description and the "Markets" header row are mutually exclusive: when
        // showDescription is true the list starts directly with market rows, otherwise a 32dp
        // spacer and the header take their place.
        if (state.value.showDescription) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 77.dp, end = 77.dp,
                        top = 56.dp, bottom = 32.dp
                    ),
                text = stringResource(id = R.string.change_country_description),
                textAlign = TextAlign.Center,
                style = detailText
            )
        } else {
            Spacer(modifier = Modifier.height(32.dp))
        }

        // weight(1f) gives the list the height left in the enclosing Column after the description
        // or spacer, so long lists scroll within that space.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .bottomShadowBorder()
                .padding(top = Spacing.Pt8.value)
                .padding(horizontal = Spacing.Pt12.value),
            verticalArrangement = Arrangement.spacedBy(
                Spacing.Pt8.value, Alignment.Top
            )
        ) {
            if (!state.value.showDescription) {
                item { SectionRow(text = "Markets") }
            }
            // Each market is followed by its own divider, so a divider also sits under the last
            // row; an empty markets list shows only the header, if any.
            items(state.value.markets) { market ->
                MarketSelectRow(clickMarket, market, state.value.selectedMarket)
                SgDivider(
                    Modifier.padding(
                        start = Spacing.Pt12.value,
                        top = Spacing.Pt8.value,
                        end = Spacing.Pt12.value
                    )
                )
            }
        }
    }
}

@Composable
private fun MarketSelectRow(
    clickMarket: (Market) -> Unit,
    market: Market,
    selectedMarket: Market
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .clickable {
                // The tapped market is reported even if it is already selected; the checkmark
                // moves only after the caller updates selectedMarket in the state.
                clickMarket(market)
            }
            .padding(
                vertical = Spacing.Pt8.value,
                horizontal = Spacing.Pt12.value
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label is built by concatenation, for example country "France" and language "French"
        // give "France (French)".
        Text(
            modifier = Modifier.weight(1f),
            text = market.countryDisplayName + " (" + market.languageDisplayName + ")",
            color = AppColor.brown80,
            style = if (market == selectedMarket) {
                detailHeader
            } else {
                detailText
            }
        )

        // contentDescription is null, so the checkmark is skipped by accessibility services and
        // selection is shown only visually.
        if (market == selectedMarket) {
            Image(
                painter = painterResource(id = R.drawable.ic_checkmark),
                contentDescription = null,
                colorFilter = ColorFilter.tint(AppColor.brown80),
            )
        }
    }
}

/**
 * Header row above the market list, inset like the market rows below it.
 */
@Composable
private fun SectionRow(text: String) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = Spacing.Pt8.value,
                horizontal = Spacing.Pt12.value
            ),
        text = text,
        color = AppColor.brown80,
        style = detailHeader
    )
}
