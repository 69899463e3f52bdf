/*
 * Nests commercial, legal and safety labelling; only Safety may be null.
 */
package com.calsanix.api.services.reusableDto.product

import com.squareup.moshi.Json

data class OldLabelingDTO(
    @Json(name = "Commercial")
    val commercial: OldCommercialDTO,
    @Json(name = "Legal")
    val legal: OldLegalDTO,
    @Json(name = "Safety")
    val safety: OldSafetyDTO?
)
