/*
 * Wraps an optional FormattedDTO that is read from the JSON key Formatted.
 */
package com.calsanix.api.services.reusableDto

import com.squareup.moshi.Json

data class OpeningHourDTO(
    @Json(name = "Formatted") val formatted: FormattedDTO?
)
