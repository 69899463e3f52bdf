/*
 * Holds a product's energy value in kilojoules and kilocalories, built from EnergyDTO by
 * converting each measurement.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.EnergyDTO
import java.io.Serializable

data class Energy(
	val kiloJoule: Measurement,
	val kiloCalories: Measurement,
	val formatted: String
) : Serializable {
	/**
	 * The formatted string is copied as given, not derived from the two measurements.
	 */
	constructor(dto: EnergyDTO) : this(
		Measurement(dto.kiloJoule),
		Measurement(dto.kiloCalories),
		dto.formatted
	)

	companion object {
		val mock: Energy = Energy(
			kiloJoule = Measurement.mock,
			kiloCalories = Measurement.mock,
			formatted = "10,00 kJ / 10,00 kcal"
		)
	}
}
