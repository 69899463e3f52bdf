/*
 * Holds the selected market, the available markets (default: all cases) and whether app content is
 * available.
 */
package com.calsanix.ui.views.screens.authentication.market

import com.calsanix.domain.model.user.Market
import kotlinx.collections.immutable.ImmutableList

data class SelectMarketState(
    private val markets: ImmutableList<Market> = Market.allCases,
    val selectedMarket: Market,
    val hasAppContent: Boolean = false,
)
