/*
 * Pairs an order's detail record with the products it contained.
 */
package com.calsanix.api.services.orderHistory.dto

import com.calsanix.api.services.reusableDto.product.OldProductDTO

data class HistoricOrderDTO(
    val details: OrderDetailsDTO,
    val products: List<OldProductDTO>
)
