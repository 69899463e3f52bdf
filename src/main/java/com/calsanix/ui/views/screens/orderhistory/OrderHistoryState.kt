/*
 * Holds the order history list state. By default historicOrders is ten mock entries, the five
 * mocks listed twice. A state built with only a market shows these until a fetch result replaces
 * them.
 */
package com.calsanix.ui.views.screens.orderhistory

import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.model.user.HistoricOrder
import com.calsanix.domain.model.user.Market
import kotlinx.collections.immutable.ImmutableList

data class OrderHistoryState(
	val isLoading: Boolean = false,
	val errorMessage: String? = null,
	val market: Market,
	val historicOrders: ImmutableList<HistoricOrder> = immutableListOf(
		HistoricOrder.mock1,
		HistoricOrder.mock2,
		HistoricOrder.mock3,
		HistoricOrder.mock4,
		HistoricOrder.mock5,
		HistoricOrder.mock1,
		HistoricOrder.mock2,
		HistoricOrder.mock3,
		HistoricOrder.mock4,
		HistoricOrder.mock5
	),
)
