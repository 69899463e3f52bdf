/*
 * The full-screen form of the market picker. SelectMarketListScreen collects the view model's
 * state, wraps the content in ContentInset with all four flags false, and passes in clickMarket
 * and popBackStack. Unlike the dialog form, the content has no top bar of its own.
 */
package com.calsanix.ui.views.screens.authentication.market

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.screens.main.MainViewModel

@Composable
private fun SelectMarketListContent(
    state: State<SelectMarketListState>,
    clickMarket: (Market, Boolean) -> Unit,
    popBackStack: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.sand10),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The flag is negated from temporarySelectedMarket as it stands at tap time, so true
        // becomes false. The screen pops only after clickMarket has received the market.
        val onMarketClick: (Market) -> Unit = {
            clickMarket(it, !state.value.temporarySelectedMarket)
            popBackStack()
        }
        SelectMarketListContentView(state, onMarketClick)

    }
}

@Composable
fun SelectMarketListScreen(
    mainViewModel: MainViewModel,
    viewModel: SelectMarketListViewModel,
    navigator: DestinationsNavigator,
) {
    // Collecting here ties the view model's state flow to this composable's lifetime and turns it
    // into a Compose State.
    val state = viewModel.state.collectAsState()

    ContentInset(
        Modifier.background(AppColor.sand20),
        mainViewModel,
        false,
        false,
        false,
        false
    ) {
        SelectMarketListContent(
            state = state,
            clickMarket = viewModel::clickMarket,
            popBackStack = navigator::popBackStack
        )
    }
}
