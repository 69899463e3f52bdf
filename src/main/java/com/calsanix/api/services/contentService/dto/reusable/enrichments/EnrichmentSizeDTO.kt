/*
 * Grid footprint of an enrichment in columns and rows, Java-serializable with a fixed
 * serialVersionUID.
 */
package com.calsanix.api.services.contentService.dto.reusable.enrichments

import com.squareup.moshi.Json
import java.io.Serializable

data class EnrichmentSizeDTO(
    @Json(name = "Cols") val cols: Int,
    @Json(name = "Rows") val rows: Int
) : Serializable { companion object { private const val serialVersionUID = 1L } }
