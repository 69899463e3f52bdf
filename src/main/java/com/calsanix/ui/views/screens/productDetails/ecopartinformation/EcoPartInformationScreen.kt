/*
 * Shows an eco-charge detail sheet driven by a view model's state. The screen collects the state
 * and shows a dismissible top bar titled with the charge. It then hands the charge to a private
 * content composable. That composable shows an HTML block, then two label-and-price rows between
 * dividers, all under a shared text color and style. While the charge is null, the title is empty
 * and the list has no items.
 */
package com.calsanix.ui.views.screens.productDetails.ecopartinformation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.domain.model.detailedPoduct.EcoCharge
import com.calsanix.extensions.bottomSheetHeightIn
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.global.theme.simpleText
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.reusable.HtmlView
import com.calsanix.ui.views.reusable.SgDivider

@Composable
fun EcoPartInformationScreen(
    viewModel: EcoPartInformationViewModel,
    navigator: DestinationsNavigator
) {
    // Reading .value from collectAsState subscribes this composable, so every new state emission
    // recomposes the bar and content.
    val state = viewModel.state.collectAsState().value

    // The height limit comes from bottomSheetHeightIn, fed the system bar insets and current
    // density; the sand10 background is repeated in the HtmlView so both blend.
    Column(
        modifier = Modifier
            .bottomSheetHeightIn(WindowInsets.systemBars, LocalDensity.current)
            .background(AppColor.sand10),
            verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Falls back to an empty title while no charge is loaded; back pops the navigator's back
        // stack.
        DismissibleTopBar(
            title = state.ecoCharge?.title ?: "",
            onBackClick = { navigator.popBackStack() }
        )
        EcoPartInformationContent(
            ecoCharge = state.ecoCharge
        )
    }
}

@Composable
private fun EcoPartInformationContent(
    ecoCharge: EcoCharge?
) {
    // Descendants inherit brown80 as content color and detailText as the default style, but the
    // price rows below pass simpleText explicitly and so override the style.
    CompositionLocalProvider(
        LocalContentColor provides AppColor.brown80,
        LocalTextStyle provides detailText
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // With a null charge no items are emitted, leaving the list empty rather than showing
            // placeholders.
            if (ecoCharge != null) {
                item {
                    // Renders the charge's HTML text with its title at a default font size of 14.
                    HtmlView(
                        title = ecoCharge.title,
                        contentHtml = ecoCharge.text,
                        defaultFontSize = 14,
                        backgroundColor = AppColor.sand10
                    )
                }

                item {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        SgDivider()
                        // The weighted Spacer takes all leftover width, pinning the label to the
                        // left edge and the price to the right edge.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(text = ecoCharge.totalPriceLabel, style = simpleText)
                            Spacer(Modifier.weight(1f))
                            // Uses the price's preformatted string rather than formatting the
                            // amount here.
                            Text(text = ecoCharge.totalPrice.formatted, style = simpleText)
                        }
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(text = ecoCharge.ecoChargeShareLabel, style = simpleText)
                            Spacer(Modifier.weight(1f))
                            Text(
                                text = ecoCharge.ecoChargeSharePrice.formatted,
                                style = simpleText
                            )
                        }
                        // Closes the summary block so the two rows sit between matching dividers.
                        SgDivider()
                    }
                }
            }
        }
    }
}
