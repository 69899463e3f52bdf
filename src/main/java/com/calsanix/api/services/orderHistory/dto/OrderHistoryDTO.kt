/*
 * Holds one order-history entry decoded by Moshi from capitalized JSON keys; only trackingUrls is
 * nullable, so it alone may be null or missing.
 */
package com.calsanix.api.services.orderHistory.dto

import com.squareup.moshi.Json
import org.threeten.bp.LocalDateTime

data class OrderHistoryDTO(
    @Json(name = "Created") val created: LocalDateTime,
    @Json(name = "State") val state: OrderHistoryStateDTO,
    @Json(name = "OrderNumber") val orderNumber: String,
    @Json(name = "PaymentMethod") val paymentMethod: String,
    @Json(name = "WarehousePickup") val warehousePickup: Boolean,
    @Json(name = "TrackingUrls") val trackingUrls: List<String>?,
    @Json(name = "TotalInclVat") val totalInclVat: Double,
)
