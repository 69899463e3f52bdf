/*
 * Three label colors, each read by Moshi from the same-named JSON string.
 */
package com.calsanix.api.services.reusableDto.product

import com.squareup.moshi.Json

enum class AvailabilityLabelColorDTO {
    @Json(name = "Green")
    Green,

    @Json(name = "Yellow")
    Yellow,

    @Json(name = "Red")
    Red
}
