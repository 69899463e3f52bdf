/*
 * Holds a product's commercial labelling block, with each property read by Moshi from the
 * capitalized JSON key named in its @Json annotation.
 */
package com.calsanix.api.services.reusableDto.product

import com.squareup.moshi.Json

/**
 * Most marks are booleans, but Fsc is a list of strings, and Gots, Oekotex and OekotexGreen are
 * nullable strings.
 */
data class OldCommercialDTO(
    @Json(name = "AsthmaAndAllergy")
    val asthmaAndAllergy: Boolean,
    @Json(name = "Ecocert")
    val ecocert: Boolean,
    @Json(name = "EcologicalEurope")
    val ecologicalEurope: Boolean,
    @Json(name = "EcologicalDenmark")
    val ecologicalDenmark: Boolean,
    @Json(name = "FairTrade")
    val fairTrade: Boolean,
    @Json(name = "Fsc")
    val fsc: List<String>,
    @Json(name = "Swan")
    val swan: Boolean,
    @Json(name = "VeganCosmetics")
    val veganCosmetics: Boolean,
    @Json(name = "Gots")
    val gots: String?,
    @Json(name = "Oekotex")
    val oekotex: String?,
    @Json(name = "OekotexGreen")
    val oekotexGreen: String?,
    @Json(name = "Grs")
    val grs: Boolean
)
