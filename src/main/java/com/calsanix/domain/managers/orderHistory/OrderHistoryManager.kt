/*
 * Turns order history service responses into domain HistoricOrder results, using a Culture built
 * from the settings market for every service call. The single-order path maps details and products
 * together. The list path asks the service for details of the listed orders, waits for that to
 * finish, then maps the list.
 */
package com.calsanix.domain.managers.orderHistory

import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.orderHistory.IOrderHistoryService
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.extensions.toManagerResult
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.user.HistoricOrder
import com.calsanix.domain.model.product.OldProduct

import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class OrderHistoryManager @Inject constructor(
    private val orderHistoryService: IOrderHistoryService,
    private val settings: ISettings
) : IOrderHistoryManager {
    override suspend fun getOrder(orderNumber: String): ManagerResult<HistoricOrder> {
        val culture = Culture(market = settings.market)

        // The lambda maps the success payload: details become the order, and each product is
        // wrapped as OldProduct.
        return orderHistoryService.getOrder(orderNumber, culture)
            .toManagerResult { HistoricOrder(dto = it.details, domainProducts = it.products.map { product -> OldProduct(product) }) }
    }

    override suspend fun getOrderHistory(): ManagerResult<ImmutableList<HistoricOrder>> {
        val culture = Culture(market = settings.market)

        // Only a successful list response triggers the details request; an error is converted and
        // returned straight away.
        return when (val historicOrders = orderHistoryService.getOrdersList(culture)) {
            is ApiResult.Error -> historicOrders.toManagerResult()

            is ApiResult.Success -> {
                // Loads the details of the listed orders; coroutineScope waits until that is done
                coroutineScope {
                    // Because launch runs inside coroutineScope, mapping waits until this request
                    // finishes, and an exception thrown by the request propagates out of
                    // getOrderHistory.
                    launch {
                        orderHistoryService.getOrderDetails(historicOrders.data, Culture(market = settings.market))
                    }
                }

                // Each order uses the single-argument HistoricOrder constructor, so no product
                // list is supplied here, unlike getOrder.
                historicOrders.toManagerResult { orders -> orders.map { HistoricOrder(it) }.toImmutableList() }
            }
        }
    }
}
