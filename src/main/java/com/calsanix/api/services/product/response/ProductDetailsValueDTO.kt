package com.calsanix.api.services.product.response

/**
 * Each value carries a key.
 */
public sealed class ProductDetailsValueDTO(
	public val key: String,
)
