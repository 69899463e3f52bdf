/*
 * Keeps a price amount with its display string from PriceDTO. The mock pairs 10.0 with a euro
 * label that uses a decimal comma.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.PriceDTO

data class Price(
    val amount: Double,
    val formatted: String
) {
    constructor(dto: PriceDTO) : this(
        amount = dto.amount,
        formatted = dto.formatted
    )

    companion object {
        val mock: Price = Price(
            amount = 10.0,
            formatted = "10,00 €"
        )
    }
}
