/*
 * Keeps a numeric percentage beside its display string, copied from PercentageDTO. For example,
 * the mock pairs 10.0 with "10 %".
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.PercentageDTO

data class Percentage(
    val amount: Double,
    val formatted: String
) {
    constructor(dto: PercentageDTO) : this(
        amount = dto.amount,
        formatted = dto.formatted
    )

    companion object {
        val mock: Percentage = Percentage(
            amount = 10.0,
            formatted = "10 %"
        )
    }
}
