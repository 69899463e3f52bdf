package com.calsanix.api.services.product.response

/**
 * The header is the only shared field, and it may be null.
 */
public sealed class ProductDetailsDTO(
	public val header: String?,
)
