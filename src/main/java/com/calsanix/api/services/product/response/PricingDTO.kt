/*
 * Bundles a required unit price and VAT with optional comparison and eco-charge prices.
 */
package com.calsanix.api.services.product.response

public data class PricingDTO(
	public val unit: PriceDTO,
	public val comparison: PriceDTO?,
	public val ecoCharge: PriceDTO?,
	public val vat: PercentageDTO,
)
