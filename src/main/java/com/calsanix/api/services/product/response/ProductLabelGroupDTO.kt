/*
 * Names a group of labels; the list may mix both label subtypes.
 */
package com.calsanix.api.services.product.response

public data class ProductLabelGroupDTO(
	public val name: String,
	public val labels: List<ProductLabelDTO>,
)
