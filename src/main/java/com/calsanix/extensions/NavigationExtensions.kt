/*
 * Builds the navigation Direction for the energy-label screen from a product's energy-class label,
 * passing only plain strings.
 */
package com.calsanix.extensions

import com.ramcosta.composedestinations.spec.Direction
import com.calsanix.domain.model.detailedPoduct.ProductDetailsValue
import com.calsanix.domain.model.detailedPoduct.ProductLabel
import com.calsanix.ui.views.destinations.EnergyLabelScreenDestination

/**
 * energyClass and energyConsumption are passed only when they are StringDetailsValue. Any other
 * value type, or a missing energyLabel, gives null.
 */
fun energyLabelScreenDestinationFromLabel(label: ProductLabel.EnergyClassProductLabel): Direction =
    EnergyLabelScreenDestination(
        url = label.url,
        energyLabelUrl = label.energyLabel?.url,
        energyClass = (label.energyClass as? ProductDetailsValue.StringDetailsValue)?.value,
        energyConsumption = (label.energyConsumption as? ProductDetailsValue.StringDetailsValue)?.value,
    )
