/*
 * Lists the enrichment block kinds read from JSON, each pairing its Moshi name with an identical
 * raw string, and offers two lookups that differ on unrecognised input.
 */
package com.calsanix.api.services.contentService.dto.reusable.enrichments.mapping

import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter

internal enum class EnrichmentAliasDTO(val rawValue: String) {
	@Json(name = "featuredProductEnrichmentBlock")
	FeaturedProductEnrichmentBlock("featuredProductEnrichmentBlock"),

	@Json(name = "recommendedProductEnrichmentBlock")
	RecommendedProductEnrichmentBlock("recommendedProductEnrichmentBlock"),

	@Json(name = "uspEnrichmentBlock")
	UspEnrichmentBlock("uspEnrichmentBlock"),

	@Json(name = "unknown")
	Unknown("unknown");

	companion object {
		/**
		 * Scans the entries for an exact rawValue match; an unrecognised string yields null rather
		 * than Unknown, so callers must handle that null themselves.
		 */
		operator fun invoke(rawValue: String): EnrichmentAliasDTO? =
			entries.firstOrNull { it.rawValue == rawValue }

		/** Returns an adapter that resolves unrecognised values to [Unknown]. */
		fun jsonAdapter(): EnumJsonAdapter<EnrichmentAliasDTO> =
			EnumJsonAdapter
				.create(EnrichmentAliasDTO::class.java)
				.withUnknownFallback(Unknown)
	}
}
