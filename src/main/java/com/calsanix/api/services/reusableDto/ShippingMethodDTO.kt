package com.calsanix.api.services.reusableDto

import com.squareup.moshi.Json

data class ShippingMethodDTO(
    @Json(name = "Id") val id: String, // Identifier
    @Json(name = "Name") val name: String, // Short name of shipping method
    @Json(name = "FullName") val fullName: String?, // Optional full name
    @Json(name = "Price") val price: Double, // Shipping price
    @Json(name = "DropPoint") val dropPoint: Boolean, // Is drop point
    @Json(name = "WarehousePickup") val warehousePickup: Boolean, // Pick up at warehouse
    @Json(name = "StorePickup") val storePickup: Boolean, // Pick up at store
    @Json(name = "BusinessDelivery") val businessDelivery: Boolean, // Business delivery
    @Json(name = "FreeLimit") val freeLimit: Double?, // Free shipping limit
    @Json(name = "DeliveryTimeDescription") val deliveryTimeDescription: String?, // Delivery time description
    @Json(name = "LogoUrl") val logoUrl: String?, // Logo URL
    @Json(name = "FriendlyName") val friendlyName: String?, // User-friendly name
    @Json(name = "RequiresPostNumber") val requiresPostNumber: Boolean // Needs postal number
)
