/*
 * Renders a dismissible sheet that shows a product's energy label image and its energy class.
 * EnergyLabelScreen collects the view model's state and hands it, with a back-stack pop callback,
 * to EnergyLabelContent. EnergyLabelContent lays out a top bar over a lazy list, and the private
 * Row helper draws each title and detail pair. The label image and its intro text are added only
 * when the state carries a label URL, while the class row always appears.
 */
package com.calsanix.ui.views.screens.energyLabel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.extensions.bottomSheetHeightIn
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.listItemBook
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.reusable.AsyncImageView

@Composable
fun EnergyLabelScreen(
    viewModel: EnergyLabelViewModel,
    navigator: DestinationsNavigator
) {
    // collectAsState turns the view model's state flow into Compose state, so each new emission
    // recomposes the screen with the latest values.
    val state by viewModel.state.collectAsState()
    Column(
        modifier = Modifier
            .bottomSheetHeightIn(WindowInsets.systemBars, LocalDensity.current)
            .background(AppColor.sand20),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Dismissal pops this destination off the navigator's back stack, so the content itself
        // needs no navigation reference.
        EnergyLabelContent(
            state = state,
            dismiss = { navigator.popBackStack() }
        )
    }
}

@Composable
private fun EnergyLabelContent(
    state: EnergyLabelState,
    dismiss: () -> Unit
) {
    Column(
        modifier = Modifier.background(AppColor.sand10),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Close clicks are routed to dismiss, which pops the back stack.
        DismissibleTopBar(
            title = stringResource(R.string.energy_label),
            showBack = false,
            onCloseClick = dismiss,
            showDivider = true
        )
        LazyColumn(
            modifier = Modifier.padding(horizontal = 24.dp)
        ) {
            // When energyLabelUrl is null, the let block adds no items, so the intro text and
            // image are skipped and the list begins with the corresponding-label heading.
            state.energyLabelUrl?.let { energyLabelUrl ->
                item {
                    Text(
                        text = stringResource(R.string.ecodesign_product)
                    )
                }
                item {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        // The image has a fixed 400 dp height plus 48 dp bottom padding and is
                        // centred horizontally by the full-width Box around it.
                        AsyncImageView(
                            url = energyLabelUrl,
                            contentDescription = "${stringResource(R.string.energy_class)} ${state.energyClass}",
                            modifier = Modifier
                                .height(400.dp)
                                .padding(bottom = 48.dp),
                            backgroundColor = Color.Transparent
                        )
                    }
                }
            }
            item {
                Text(
                    text = stringResource(R.string.corresponding_energy_label)
                )
            }
            item {
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // This call passes two plain strings, so it resolves to the private Row below
                    // rather than the layout Row; a null energyClass shows as an empty detail.
                    Row(
                        stringResource(R.string.energy_class),
                        state.energyClass.orEmpty()
                    )
                }
            }
            // The trailing 24 dp spacer keeps the last row off the bottom edge of the sheet.
            item {
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}

@Composable
private fun Row(title: String, detail: String) {
    // Both texts inherit the brown80 colour and listItemBook style from these composition locals
    // instead of setting them on each Text.
    CompositionLocalProvider(
        LocalContentColor provides AppColor.brown80,
        LocalTextStyle provides listItemBook
    ) {
        // The named layout arguments and trailing lambda make this call resolve to the foundation
        // Row, not to this function, so it does not recurse.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = title
            )
            // The weighted spacer takes all leftover width, which keeps the title at the left edge
            // and pushes the detail to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = detail
            )
        }
    }
}
