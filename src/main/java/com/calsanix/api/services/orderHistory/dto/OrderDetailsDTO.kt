/*
 * Moshi model of an order's header data. It maps the API's capitalised JSON keys onto Kotlin
 * properties, including the state, totals, order lines and both addresses.
 */
package com.calsanix.api.services.orderHistory.dto

import com.calsanix.api.services.reusableDto.AddressDTO
import com.squareup.moshi.Json

import org.threeten.bp.LocalDateTime

data class OrderDetailsDTO(
    @Json(name = "Created")
    val created: LocalDateTime,
    @Json(name = "State")
    val state: OrderHistoryStateDTO,
    @Json(name = "OrderNumber")
    val orderNumber: String,
    @Json(name = "PaymentMethod")
    val paymentMethod: String,
    @Json(name = "WarehousePickup")
    val warehousePickup: Boolean,
    @Json(name = "TrackingUrls")
    val trackingUrls: List<String>?,
    @Json(name = "TotalInclVat")
    val totalInclVat: Double,
    @Json(name = "ShippingInclVat")
    val shippingInclVat: Double,
    @Json(name = "OrderLinesTotalInclVat")
    val orderLinesTotalInclVat: Double,
    @Json(name = "OrderLines")
    val orderLines: List<OrderLinesDTO>,
    @Json(name = "Invoice")
    val invoice: AddressDTO,
    @Json(name = "Delivery")
    val delivery: AddressDTO
)
