/*
 * Shows a full-screen, centered list of all markets and lets the user pick one. The screen
 * composable reads the view model state and hands a callback to the content composable, which
 * never touches the view model. Picking a market stores it through the view model, then leaves the
 * screen.
 */
package com.calsanix.ui.views.screens.developer.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.global.theme.sand40

@Composable
fun DeveloperChangeMarketScreen(viewModel: DeveloperScreenViewModel, navigator: DestinationsNavigator) {
    // collectAsState subscribes to the state flow, so this screen recomposes whenever the market
    // changes.
    val state = viewModel.state.collectAsState().value

    // The market is stored before popBackStack, so the previous screen returns to an already
    // updated state.
    DeveloperChangeMarketContent(
        state = state,
        marketSelected = {
            viewModel.setMarket(it)
            navigator.popBackStack()
        }
    )
}

@Composable
fun DeveloperChangeMarketContent(
    state: DeveloperScreenState,
    marketSelected: (Market) -> Unit
) {
    val colors = MaterialTheme.colors
    Column(
        modifier = Modifier.fillMaxSize().background(colors.sand40),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LazyColumn {
            // Each Market.allCases entry becomes its own lazy item, in the order that list gives.
            Market.allCases.forEach { m ->
                item {
                    // Only the entry equal to state.market is highlighted; if none is equal, all
                    // rows stay black.
                    val selected = state.market == m
                    Box(modifier = Modifier
                        .height(30.dp)
                        .selectable(selected) { marketSelected(m) }) {
                        Text(
                            text = "${m.countryDisplayName} (${m.languageDisplayName})",
                            color = if (selected) Color.Blue else Color.Black
                        )
                    }
                }
            }
        }
    }
}
