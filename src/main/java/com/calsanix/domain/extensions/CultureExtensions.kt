package com.calsanix.domain.extensions

import com.calsanix.api.services.helpers.Culture
import com.calsanix.domain.model.user.Market

/**
 * The request culture of a market, e.g. "da-DK".
 */
fun Culture(market: Market): Culture = Culture(market.culture)
