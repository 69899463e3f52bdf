/*
 * Maps the Single, Dual and Multi color types to raw strings for Moshi.
 */
package com.calsanix.api.services.product.response

import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter

public enum class ProductColorTypeDTO(public val rawValue: String) {
	@Json(name = "Single")
	Single("Single"),
	@Json(name = "Dual")
	Dual("Dual"),
	@Json(name = "Multi")
	Multi("Multi"),
	;

	public companion object {
		/**
		 * Exact, case-sensitive match on rawValue, so "single" returns null.
		 */
		public operator fun invoke(rawValue: String): ProductColorTypeDTO? = values().firstOrNull { it.rawValue == rawValue }

		public fun jsonAdapter(): EnumJsonAdapter<ProductColorTypeDTO> {
			// Any unrecognised JSON value decodes as Single, because this enum has no Unknown
			// entry.
			return EnumJsonAdapter.create(ProductColorTypeDTO::class.java).withUnknownFallback(Single)
		}
	}
}
