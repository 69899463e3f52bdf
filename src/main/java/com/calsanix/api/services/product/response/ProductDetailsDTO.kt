package com.calsanix.api.services.product.response

/**
 * The header is the only shared field.
 */
public sealed class ProductDetailsDTO(
	public val header: String,
)
