/*
 * Wraps one product image URL, read from the JSON Url key.
 */
package com.calsanix.api.services.reusableDto.product

import com.squareup.moshi.Json

data class OldImageDTO(
    @Json(name = "Url")
    val url: String
)
