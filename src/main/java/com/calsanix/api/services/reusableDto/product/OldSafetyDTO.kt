/*
 * Moshi decodes four string lists into this class, each read from the capitalized JSON key named
 * in its annotation.
 */
package com.calsanix.api.services.reusableDto.product

import com.squareup.moshi.Json

data class OldSafetyDTO(
    @Json(name = "GhsSymbols") val ghsSymbols: List<String>,
    @Json(name = "SignalWords") val signalWords: List<String>,
    @Json(name = "HPhrases") val hPhrases: List<String>,
    @Json(name = "EuhPhrases") val euhPhrases: List<String>,
)
