package com.calsanix.api.services.product.response

/**
 * Only a name is shared here.
 */
public sealed class ProductColorDTO(
	public val name: String,
)
