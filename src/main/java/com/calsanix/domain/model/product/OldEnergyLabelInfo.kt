/*
 * Pairs an energy class with an optional label image URL and is Serializable for Java
 * serialization; the companion holds one class-A preset.
 */
package com.calsanix.domain.model.product

import java.io.Serializable

data class OldEnergyLabelInfo(
    val energyClass: OldVariant.Specification.EnergyClass,
    val energyLabelUrl: String?,
) : Serializable {
    companion object {
        val mock1 = OldEnergyLabelInfo(
            energyClass = OldVariant.Specification.EnergyClass.A,
            energyLabelUrl = "https://eprel.ec.europa.eu/label/Label_847079_big_color.png",
        )
    }
}
