/*
 * Placement step that lets the Measurer position every given measurable. It uses the layout
 * computed when the Measurer last measured this list.
 */
package com.calsanix.ui.views.reusable.constraintGrid

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

private class PlacementLambda(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
):(Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(scope, measurables)
    }
}
