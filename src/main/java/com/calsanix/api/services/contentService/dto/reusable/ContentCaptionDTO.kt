/*
 * Holds a caption's optional intro and body text, mapped from JSON by Moshi.
 */
package com.calsanix.api.services.contentService.dto.reusable

import com.squareup.moshi.Json

data class ContentCaptionDTO(
    @Json(name = "IntroText")
    val introText: String?,

    @Json(name = "BodyText")
    val bodyText: String?
)
