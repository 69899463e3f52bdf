/*
 * Lists the formats a block of product information can take, each mapped to its JSON string.
 */
package com.calsanix.api.services.product.response

import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter

public enum class ProductInformationTypeDTO(public val rawValue: String) {
	@Json(name = "KeyValues")
	KeyValues("KeyValues"),
	@Json(name = "TextList")
	TextList("TextList"),
	@Json(name = "Text")
	Text("Text"),
	@Json(name = "Html")
	Html("Html"),
	@Json(name = "Labeling")
	Labeling("Labeling"),
	@Json(name = "Unknown")
	Unknown("Unknown"),
	;

	public companion object {
		/**
		 * Case-sensitive lookup: "html" returns null, while "Html" returns Html.
		 */
		public operator fun invoke(rawValue: String): ProductInformationTypeDTO? = values().firstOrNull { it.rawValue == rawValue }

		public fun jsonAdapter(): EnumJsonAdapter<ProductInformationTypeDTO> {
			// The fallback makes any new server-side type decode as Unknown rather than failing.
			return EnumJsonAdapter.create(ProductInformationTypeDTO::class.java).withUnknownFallback(Unknown)
		}
	}
}
