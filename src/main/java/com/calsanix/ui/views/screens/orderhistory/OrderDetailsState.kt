/*
 * Holds what the order details view shows: the market, the account email, and the fetched order,
 * which stays null until a fetch succeeds.
 */
package com.calsanix.ui.views.screens.orderhistory

import com.calsanix.domain.model.user.HistoricOrder
import com.calsanix.domain.model.user.Market

data class OrderDetailsState(
	val market: Market,
	val historicOrder: HistoricOrder? = null,
	val email: String
)
