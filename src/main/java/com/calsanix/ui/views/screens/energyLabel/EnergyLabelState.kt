/*
 * Immutable holder of four nullable strings, exposed as screen state.
 */
package com.calsanix.ui.views.screens.energyLabel

data class EnergyLabelState(
    val url: String?,
    val energyLabelUrl: String?,
    val energyClass: String?,
    val energyConsumption: String?
)
