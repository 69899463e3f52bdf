/*
 * Maps sort keys to enum cases, both from raw strings and through Moshi JSON.
 */
package com.calsanix.api.services.search.dto

import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter

enum class SearchSortDTO(val rawValue: String) {
    @Json(name = "recent") Recent("recent"),
    @Json(name = "priceAsc") PriceAsc("priceAsc"),
    @Json(name = "priceDesc") PriceDesc("priceDesc"),
    @Json(name = "score") Score("score"),
    @Json(name = "news") News("news"),
    @Json(name = "popularity") Popularity("popularity"),
    @Json(name = "unknown") Unknown("unknown");

    companion object {
        /**
         * Matching is exact and case-sensitive and returns null, not Unknown, on a miss;
         * "priceAsc" gives PriceAsc, "PRICEASC" gives null.
         */
        operator fun invoke(rawValue: String) = entries.firstOrNull { it.rawValue == rawValue }

        /**
         * With this adapter, an unrecognised JSON string decodes to Unknown instead of failing.
         */
        fun jsonAdapter(): EnumJsonAdapter<SearchSortDTO> = EnumJsonAdapter.create(SearchSortDTO::class.java).withUnknownFallback(Unknown)
    }
}
