/*
 * The dialog form of the market picker. SelectMarketListDialogScreen collects the view model's
 * state, wraps the content in ContentInset with all four flags false, and passes in the view
 * model's clickMarket and the navigator's popBackStack. The content places a top bar above the
 * shared list view. Picking a market reports it and then closes the screen.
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
import com.calsanix.R
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.screens.main.MainViewModel

/**
 * Dialog variant of the market list: unlike SelectMarketListContent, it adds a dismissible top bar.
 */
@Composable
private fun SelectMarketListDialogContent(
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

        // The back button calls popBackStack on its own and skips clickMarket, so leaving this way
        // reports no market.
        DismissibleTopBar(titleRes = R.string.generic__decision_markets_list, onBackClick = popBackStack)
        // state.value is read when the tap happens, not during composition, so the flag comes from
        // the latest state. If temporarySelectedMarket is true, clickMarket gets false.
        // clickMarket runs before popBackStack so the choice is reported before the screen leaves.
        val onMarketClick: (Market) -> Unit = {
            clickMarket(it, !state.value.temporarySelectedMarket)
            popBackStack()
        }
        SelectMarketListContentView(state, onMarketClick)

    }
}

@Composable
fun SelectMarketListDialogScreen(
    mainViewModel: MainViewModel,
    viewModel: SelectMarketListViewModel,
    navigator: DestinationsNavigator,
) {
    // The State object itself is passed down, so only the children that read its value recompose
    // when the flow emits.
    val state = viewModel.state.collectAsState()

    ContentInset(
        Modifier.background(AppColor.sand20),
        mainViewModel,
        false,
        false,
        false,
        false
    ) {
        SelectMarketListDialogContent(
            state = state,
            clickMarket = viewModel::clickMarket,
            popBackStack = navigator::popBackStack
        )
    }
}
