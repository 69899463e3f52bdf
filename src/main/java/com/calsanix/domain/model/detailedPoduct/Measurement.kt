/*
 * Holds a measured amount, its unit and a ready-formatted label, all copied unchanged from a
 * MeasurementDTO. It is Serializable so it can go through Java serialization.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.MeasurementDTO
import java.io.Serializable

data class Measurement(
    val amount: Double,
    val unit: String,
    val formatted: String
) : Serializable {
    constructor(dto: MeasurementDTO) : this(
        amount = dto.amount,
        unit = dto.unit,
        formatted = dto.formatted
    )

    companion object {
        // In this sample value, the formatted text agrees with amount and unit.
        val mock: Measurement = Measurement(
            amount = 120.0,
            unit = "cm",
            formatted = "120 cm"
        )
    }
}
