/*
 * Numeric amount with its unit and a preformatted text form.
 */
package com.calsanix.api.services.product.response

data class MeasurementDTO(
    val amount: Double,
    val unit: String,
    val formatted: String
)
