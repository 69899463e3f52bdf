/*
 * Pairs a required availability status with an optional ThreeTen LocalDateTime, availableAt.
 */
package com.calsanix.api.services.product.response

import org.threeten.bp.LocalDateTime

public data class ProductAvailabilityDTO(
	public val status: AvailabilityStatusDTO,
	public val availableAt: LocalDateTime?,
)
