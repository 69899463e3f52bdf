/*
 * Measures and places constraint layout content for a catalog enrichment view by handing both
 * passes to a shared Measurer: measure runs performMeasure, sizes the layout to its result, then
 * performLayout places the same measurables.
 */
package com.calsanix.ui.views.reusable.catalog

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * Constraint layout [MeasurePolicy] for the product enrichment view within the catalog grid.
 */
class ProductEnrichmentMeasurePolicy(
    private val contentTracker: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<*>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Reading this state here subscribes the measure pass to it, so any change forces a
        // remeasure; the value itself is unused.
        contentTracker.value
        val layoutDirection = layoutDirection
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel,
        )

        // Same read-only subscription, here for remeasure requests.
        remeasureRequesterState.value

        return layout(size.width, size.height) {
            measurer.performLayout(this, measurables)
        }
    }
}
