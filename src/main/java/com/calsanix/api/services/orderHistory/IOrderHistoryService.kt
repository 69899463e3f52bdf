/*
 * Declares the suspending order-history operations for one culture: listing orders, fetching a
 * single order or its PDF by order number, and loading details for a list of orders. Each result
 * is wrapped in ApiResult.
 */
package com.calsanix.api.services.orderHistory

import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.orderHistory.dto.HistoricOrderDTO
import com.calsanix.api.services.orderHistory.dto.OrderHistoryDTO

interface IOrderHistoryService {
    suspend fun getOrdersList(culture: Culture): ApiResult<List<OrderHistoryDTO>>
    suspend fun getPdfData(orderNumber: String, culture: Culture): ApiResult<ByteArray>
    suspend fun getOrder(orderNumber: String, culture: Culture): ApiResult<HistoricOrderDTO>
    suspend fun getOrderDetails(orders: List<OrderHistoryDTO>, culture: Culture): ApiResult<List<HistoricOrderDTO>>
}
