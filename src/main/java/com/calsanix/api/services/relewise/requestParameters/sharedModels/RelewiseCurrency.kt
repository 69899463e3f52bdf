/*
 * Holds one currency string, serialized by Moshi under the JSON key "Value".
 */
package com.calsanix.api.services.relewise.requestParameters.sharedModels

import com.squareup.moshi.Json

data class RelewiseCurrency(
    @Json(name = "Value") val value: String
)
