/*
 * Describes one enrichment entry decoded by Moshi from capitalised JSON keys: its position, a
 * title, body text and an optional icon.
 */
package com.calsanix.api.services.contentService.dto.reusable.enrichments

import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.squareup.moshi.Json

internal data class USPEnrichmentDTO(
	@Json(name = "Position")
	override val position: Int,
	@Json(name = "Title")
	val title: String,
	@Json(name = "Text")
	val text: String,
	@Json(name = "Icon")
	val icon: ContentImageDTO?,
) : EnrichmentDTO
