/*
 * Carries a product's category strings as a list that is never null.
 */
package com.calsanix.api.services.product.response

public data class ProductIdentifiersDTO(
	public val categories: List<String>,
)
