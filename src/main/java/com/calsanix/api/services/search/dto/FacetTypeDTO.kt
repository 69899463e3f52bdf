/*
 * Kinds of facet (term, range or boolean), each with its wire string.
 */
package com.calsanix.api.services.search.dto

import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter

enum class FacetTypeDTO(val rawValue: String) {
    @Json(name = "term")
    Term("term"),

    @Json(name = "range")
    Range("range"),

    /**
     * The entry is named Boolean, but its wire string is "bool".
     */
    @Json(name = "bool")
    Boolean("bool"),

    @Json(name = "unknown")
    Unknown("unknown"),

    ;

    companion object {
        /**
         * Both lookups need an exact string match; invoke returns null on a miss, while the
         * adapter falls back to Unknown.
         */
        operator fun invoke(rawValue: String): FacetTypeDTO? = entries.firstOrNull { it.rawValue == rawValue }

        fun jsonAdapter(): EnumJsonAdapter<FacetTypeDTO> =
            EnumJsonAdapter.create(FacetTypeDTO::class.java).withUnknownFallback(Unknown)
    }
}
