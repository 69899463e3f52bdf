/*
 * Names stock levels through @Json only, with no rawValue, lookup or fallback adapter.
 */
package com.calsanix.api.services.product.response

import com.squareup.moshi.Json

public enum class ProductInventoryStateDTO {
	@Json(name = "Normal")
	Normal,
	@Json(name = "Low")
	Low,
	@Json(name = "VeryLow")
	VeryLow,
	@Json(name = "Unknown")
	Unknown,
}
