/*
 * Models the response to converting a basket into an order: a status, the basket and an optional
 * product list, each read from the JSON key in its @Json name.
 */
package com.calsanix.api.services.payment.dto

import com.calsanix.api.services.reusableDto.RemoteBasketDTO
import com.calsanix.api.services.reusableDto.product.OldProductDTO
import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter

data class ConvertToOrderResponseDTO(
    @Json(name = "Result")
    val result: ConversionStatus,
    @Json(name = "Basket")
    val basket: RemoteBasketDTO,
    @Json(name = "Products")
    val products: List<OldProductDTO>?,
) {
    enum class ConversionStatus(val rawValue: String) {
        @Json(name = "AuthorizationFailed")
        AuthorizationFailed("AuthorizationFailed"),

        @Json(name = "NotApplicable")
        NotApplicable("NotApplicable"),

        @Json(name = "Success")
        Success("Success"),

        @Json(name = "AlreadyConverted")
        AlreadyConverted("AlreadyConverted"),

        @Json(name = "Unknown")
        Unknown("Unknown");

        companion object {
            /**
             * Finds a status by exact, case-sensitive raw value and returns null when none
             * matches, so "success" gives null.
             */
            operator fun invoke(rawValue: String) = entries.firstOrNull { it.rawValue == rawValue }
            fun jsonAdapter() = EnumJsonAdapter.create(ConversionStatus::class.java).withUnknownFallback(Unknown)
        }
    }
}
