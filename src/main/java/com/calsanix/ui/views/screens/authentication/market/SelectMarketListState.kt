package com.calsanix.ui.views.screens.authentication.market

import com.calsanix.domain.model.user.Market

/**
 * Markets default to every case sorted by display country name, so the list order does not depend
 * on declaration order.
 */
data class SelectMarketListState(
    val markets: List<Market> = Market.allCases.sortedWith(compareBy { it.countryDisplayName }),
    val selectedMarket: Market,
    val showDescription: Boolean,
    val origin: SelectMarketListOrigin,
    val temporarySelectedMarket: Boolean, // this is to check if selected market should be set as temp only
)
