/*
 * Price amount paired with its preformatted display text.
 */
package com.calsanix.api.services.product.response

data class PriceDTO(
    val amount: Double,
    val formatted: String
)
