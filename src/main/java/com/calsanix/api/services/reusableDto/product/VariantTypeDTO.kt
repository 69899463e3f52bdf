/*
 * Moshi reads the two variant kinds from the JSON strings Color and Text.
 */
package com.calsanix.api.services.reusableDto.product

import com.squareup.moshi.Json

enum class VariantTypeDTO {
    @Json(name = "Color") Color,
    @Json(name = "Text") Text,
    ;
}
