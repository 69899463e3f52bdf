/*
 * Holds one opening-hours entry's label and hours text, either of which may be null.
 */
package com.calsanix.api.services.reusableDto

import com.squareup.moshi.Json

data class FormattedDTO(
    @Json(name = "Label") val label: String?,
    @Json(name = "Hours") val hours: String?
)
