/*
 * Holds four optional text fields; the class is open for subclassing.
 */
package com.calsanix.api.services.product.response

public open class ProductAdditionalInfoDTO(
	public val label: String?,
	public val supplementaryTitle: String?,
	public val text: String?,
	public val title: String?,
)
