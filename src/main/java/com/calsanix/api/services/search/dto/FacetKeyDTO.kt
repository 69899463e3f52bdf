/*
 * Names the fields a facet can refer to. Their wire strings are spelled like the matching
 * GetSearchRequestParameters arguments, such as categoryIds and unitPriceInclVat.
 */
package com.calsanix.api.services.search.dto

import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter

enum class FacetKeyDTO(val rawValue: String) {
    @Json(name = "material")
    Material("material"),

    @Json(name = "categoryIds")
    CategoryIds("categoryIds"),

    @Json(name = "productType")
    ProductType("productType"),

    @Json(name = "color")
    Color("color"),

    @Json(name = "unitPriceInclVat")
    UnitPriceInclVat("unitPriceInclVat"),

    @Json(name = "unknown")
    Unknown("unknown"),

    @Json(name = "inStock")
    InStock("inStock"),

    ;

    companion object {
        /**
         * Exact, case-sensitive match on the raw string, so "Color" returns null while "color"
         * returns Color.
         */
        operator fun invoke(rawValue: String): FacetKeyDTO? = entries.firstOrNull { it.rawValue == rawValue }

        /**
         * Moshi adapter; any key the server sends that is not listed here decodes to Unknown.
         */
        fun jsonAdapter(): EnumJsonAdapter<FacetKeyDTO> =
            EnumJsonAdapter.create(FacetKeyDTO::class.java).withUnknownFallback(Unknown)
    }
}
