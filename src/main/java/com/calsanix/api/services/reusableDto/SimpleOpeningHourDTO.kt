package com.calsanix.api.services.reusableDto

import com.squareup.moshi.Json

/**
 * JSON keys are PascalCase. Hours is one preformatted string, and Remarks may be absent or null.
 */
data class SimpleOpeningHourDTO(
    @Json(name = "Label") val label: String, // Label of the opening hours entry
    @Json(name = "Hours") val hours: String, // String with opening hours
    @Json(name = "Remarks") val remarks: List<String>? // Optional remarks
)
