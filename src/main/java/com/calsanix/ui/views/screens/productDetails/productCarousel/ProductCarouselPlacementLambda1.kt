/*
 * Placement step for a ConstraintLayout measure policy. When placement runs, the Measurer places
 * the given measurables at the positions it solved, so the same list must have been measured by
 * this Measurer first.
 */
package com.calsanix.ui.views.screens.productDetails.productCarousel

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ProductCarouselPlacementLambda1(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) {
            placementScope.performLayout(measurables)
        }
    }
}
