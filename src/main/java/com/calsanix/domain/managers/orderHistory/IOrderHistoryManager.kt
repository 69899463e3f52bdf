/*
 * Declares suspending lookups of past orders, either the whole list or one order by number, each
 * wrapped in a ManagerResult.
 */
package com.calsanix.domain.managers.orderHistory

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.model.user.HistoricOrder

import kotlinx.collections.immutable.ImmutableList

interface IOrderHistoryManager {
    suspend fun getOrderHistory(): ManagerResult<ImmutableList<HistoricOrder>>
    suspend fun getOrder(orderNumber: String): ManagerResult<HistoricOrder>
}
