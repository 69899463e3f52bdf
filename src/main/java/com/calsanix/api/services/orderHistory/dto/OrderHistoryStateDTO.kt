/*
 * Maps order states two ways: Moshi reads the capitalized @Json names, while rawValue holds a
 * separate lower-camel string used only by invoke.
 */
package com.calsanix.api.services.orderHistory.dto

import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter

enum class OrderHistoryStateDTO(val rawValue: String) {
    @Json(name = "Received") Received("received"),
    @Json(name = "InProgress") InProgress("inProgress"),
    @Json(name = "Completed") Completed("completed"),
    @Json(name = "Delivered") Delivered("delivered"),
    @Json(name = "Unexported") UnExported("unexported"),
    @Json(name = "Unknown") Unknown("unknown");

    companion object {
        /**
         * Case-sensitive match on rawValue, not the JSON name, so "Received" gives null rather
         * than Unknown.
         */
        operator fun invoke(rawValue: String): OrderHistoryStateDTO? = entries.firstOrNull { it.rawValue == rawValue }

        /**
         * Any unrecognized JSON state decodes to Unknown instead of throwing.
         */
        fun jsonAdapter(): EnumJsonAdapter<OrderHistoryStateDTO> =
            EnumJsonAdapter.create(OrderHistoryStateDTO::class.java).withUnknownFallback(Unknown)
    }
}
