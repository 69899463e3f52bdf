/*
 * Holds the basket and culture metadata for tracking, with each value wrapped in a one-field
 * class.
 */
package com.calsanix.api.services.relewise.requestParameters.trackingModels

import com.squareup.moshi.Json

data class RelewiseData (
    @Json(name = "BasketId") val basketId: BasketId,
    @Json(name = "Culture") val culture: Culture,
    @Json(name = "Channel") val channel: String,
    @Json(name = "SubChannel") val subChannel: String
) {
    /**
     * Fills the channel with "App" and the sub-channel with "Android", so callers pass only the
     * basket id and culture strings.
     */
    constructor(basketId: String, culture: String) : this(
        BasketId(basketId),
        Culture(culture),
        "App",
        "Android"
    )
    data class BasketId(val value: String)
    data class Culture(val value: String)
}
