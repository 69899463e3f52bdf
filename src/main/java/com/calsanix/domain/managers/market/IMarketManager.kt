/*
 * Contract for switching the market and observing the latest chosen one.
 */
package com.calsanix.domain.managers.market

import com.calsanix.domain.model.user.Market

import kotlinx.coroutines.flow.StateFlow

interface IMarketManager {
    fun changeMarket(market: Market)
    val marketChangeEvent : StateFlow<Market?>
}
