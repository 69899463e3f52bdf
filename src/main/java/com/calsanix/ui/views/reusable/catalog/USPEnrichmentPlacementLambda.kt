package com.calsanix.ui.views.reusable.catalog

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * Placement lambda for the constraint layout of the USP enrichment view.
 */
class USPEnrichmentPlacementLambda(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : (Placeable.PlacementScope) -> Unit {
    /**
     * Delegates placement to the measurer; positions are only valid after it has measured these
     * measurables.
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(
            scope,
            measurables,
        )
    }
}
