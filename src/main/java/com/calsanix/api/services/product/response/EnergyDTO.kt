/*
 * Groups kilojoule and kilocalorie measurements with a ready-formatted string for display.
 */
package com.calsanix.api.services.product.response

data class EnergyDTO(
    val kiloJoule: MeasurementDTO,
    val kiloCalories: MeasurementDTO,
    val formatted: String,
)
