/*
 * Lists effect types with their raw strings; Moshi matches JSON names through @Json.
 */
package com.calsanix.api.services.search.dto

import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter

enum class EffectTypeDTO(val rawValue: String) {
    @Json(name = "Explosion")
    Explosion("Explosion"),

    @Json(name = "MildExplosion")
    MildExplosion("MildExplosion"),

    @Json(name = "Unknown")
    Unknown("Unknown"),

    ;

    companion object {
        /**
         * Exact, case-sensitive lookup that returns null on no match, unlike the adapter.
         */
        operator fun invoke(rawValue: String): EffectTypeDTO? = entries.firstOrNull { it.rawValue == rawValue }

        /**
         * Moshi adapter that decodes any unrecognized string to Unknown instead of failing.
         */
        fun jsonAdapter(): EnumJsonAdapter<EffectTypeDTO> =
            EnumJsonAdapter.create(EffectTypeDTO::class.java).withUnknownFallback(Unknown)
    }
}
