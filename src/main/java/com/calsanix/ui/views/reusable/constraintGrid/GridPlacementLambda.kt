/*
 * Placement block that positions the measurables from the Measurer's last solution. It must run
 * after that Measurer has measured this same list.
 */
package com.calsanix.ui.views.reusable.constraintGrid

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

private class GridPlacementLambda(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
): (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(scope, measurables)
    }
}
