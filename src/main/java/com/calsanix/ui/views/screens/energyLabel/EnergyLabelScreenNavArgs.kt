/*
 * Holds four nullable strings passed as navigation arguments to one screen.
 */
package com.calsanix.ui.views.screens.energyLabel

data class EnergyLabelScreenNavArgs(
    val url: String?,
    val energyLabelUrl: String?,
    val energyClass: String?,
    val energyConsumption: String?
)
