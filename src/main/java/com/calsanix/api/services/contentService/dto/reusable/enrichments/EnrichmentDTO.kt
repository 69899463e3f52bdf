/*
 * Common contract for enrichments: each one exposes a Position and is Serializable.
 */
package com.calsanix.api.services.contentService.dto.reusable.enrichments

import com.squareup.moshi.Json
import java.io.Serializable

interface EnrichmentDTO: Serializable {
    @Json(name = "Position")
    val position: Int
}
