package com.calsanix.api.services.product.response

/**
 * Only a name is shared here, and it can be null.
 */
public sealed class ProductColorDTO(
	public val name: String?,
)
