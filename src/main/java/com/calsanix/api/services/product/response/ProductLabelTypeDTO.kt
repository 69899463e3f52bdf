/*
 * Lists the label kinds and maps each to its JSON string.
 */
package com.calsanix.api.services.product.response

import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter

public enum class ProductLabelTypeDTO(public val rawValue: String) {
	@Json(name = "Default")
	Default("Default"),
	@Json(name = "EnergyClass")
	EnergyClass("EnergyClass"),
	@Json(name = "Unknown")
	Unknown("Unknown"),
	;

	public companion object {
		/**
		 * Returns null for unmatched strings, whereas the adapter yields Unknown.
		 */
		public operator fun invoke(rawValue: String): ProductLabelTypeDTO? = values().firstOrNull { it.rawValue == rawValue }

		public fun jsonAdapter(): EnumJsonAdapter<ProductLabelTypeDTO> {
			// Unknown is the fallback, so new label kinds still decode.
			return EnumJsonAdapter.create(ProductLabelTypeDTO::class.java).withUnknownFallback(Unknown)
		}
	}
}
