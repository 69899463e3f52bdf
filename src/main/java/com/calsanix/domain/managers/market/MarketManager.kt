/*
 * Stores a newly chosen market in settings and broadcasts it through a StateFlow that holds null
 * until the first change. The settings write happens synchronously before the emission is launched
 * on an IO coroutine, so collectors that read settings see the new market.
 */
package com.calsanix.domain.managers.market

import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.user.Market

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class MarketManager @Inject constructor(
    private val settings: ISettings
) : IMarketManager {

    private val _marketChangeEvent = MutableStateFlow<Market?>(null)
    override val marketChangeEvent : StateFlow<Market?> = _marketChangeEvent

    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    override fun changeMarket(market: Market) {
        settings.market = market
        // StateFlow drops a value equal to its current one, so choosing the same market again does
        // not notify collectors.
        scope.launch {
            _marketChangeEvent.emit(market)
        }
    }
}
