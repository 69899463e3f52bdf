/*
 * Percentage amount paired with its preformatted text form.
 */
package com.calsanix.api.services.product.response

data class PercentageDTO(
    val amount: Double,
    val formatted: String
)
