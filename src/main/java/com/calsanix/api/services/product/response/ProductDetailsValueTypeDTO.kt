/*
 * Lists the kinds of product detail value and maps each to the raw string used in JSON.
 */
package com.calsanix.api.services.product.response

import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter

public enum class ProductDetailsValueTypeDTO(public val rawValue: String) {
	@Json(name = "String")
	StringValue("String"),
	@Json(name = "Strings")
	Strings("Strings"),
	@Json(name = "Integer")
	Integer("Integer"),
	@Json(name = "Double")
	Double("Double"),
	@Json(name = "Boolean")
	Boolean("Boolean"),
	@Json(name = "Download")
	Download("Download"),
	@Json(name = "Measurement")
	Measurement("Measurement"),
	@Json(name = "Energy")
	Energy("Energy"),
	@Json(name = "Unknown")
	Unknown("Unknown"),
	;

	public companion object {
		/**
		 * Returns null when nothing matches exactly, unlike the adapter, which falls back to
		 * Unknown.
		 */
		public operator fun invoke(rawValue: String): ProductDetailsValueTypeDTO? = values().firstOrNull { it.rawValue == rawValue }

		public fun jsonAdapter(): EnumJsonAdapter<ProductDetailsValueTypeDTO> {
			// Unrecognised JSON strings decode to Unknown instead of making Moshi throw.
			return EnumJsonAdapter.create(ProductDetailsValueTypeDTO::class.java).withUnknownFallback(Unknown)
		}
	}
}
