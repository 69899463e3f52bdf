/*
 * Places the given measurables by calling the Measurer's performLayout inside the placement scope.
 * It depends on a prior measure pass over the same measurables.
 */
package com.calsanix.ui.views.reusable.constraintGrid

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

private class InlinedPlacementLambda(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
):(Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(scope, measurables)
    }
}
