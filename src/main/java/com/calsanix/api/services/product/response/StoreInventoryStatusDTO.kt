/*
 * Stock levels, where each @Json name equals its rawValue.
 */
package com.calsanix.api.services.product.response

import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter

enum class StoreInventoryStatusDTO(val rawValue: String) {
    @Json(name = "Unspecified") Unspecified(rawValue = "Unspecified"),
    @Json(name = "NotInStock") NotInStock(rawValue = "NotInStock"),
    @Json(name = "FewInStock") FewInStock(rawValue = "FewInStock"),
    @Json(name = "InStock") InStock(rawValue = "InStock");
    companion object{
        /**
         * Returns null for any unknown string; matching is case-sensitive, so "instock" gives
         * null.
         */
        operator fun invoke(rawValue: String) = StoreInventoryStatusDTO.entries.firstOrNull { it.rawValue == rawValue }
        fun jsonAdapter(): EnumJsonAdapter<StoreInventoryStatusDTO> = EnumJsonAdapter.create(StoreInventoryStatusDTO::class.java)
    }
}
