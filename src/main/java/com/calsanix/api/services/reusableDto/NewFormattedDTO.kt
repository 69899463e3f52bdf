/*
 * Holds the same pair as FormattedDTO, but non-null and without @Json key names.
 */
package com.calsanix.api.services.reusableDto

data class NewFormattedDTO(
    val label: String,
    val hours: String
)
