/*
 * Measures and places the grid's children by passing the constraint set and optimization level to
 * a ConstraintLayout Measurer; the layout then takes the width and height that the measurer
 * returns.
 */
package com.calsanix.ui.views.reusable.constraintGrid

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Measurer

/**
 * Performs the determination of size for the content
 */
class ConstraintGridMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSet,
    private val optimizationLevel: Int
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading this state inside measure subscribes the pass to it, so any write to
        // contentTracker triggers a new measurement.
        @Suppress("UNUSED_EXPRESSION")
        contentTracker.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        return layout(size.width, size.height) {
            with(measurer) {
                // Placement uses the positions worked out by the preceding performMeasure call, so
                // it has to run after that call.
                performLayout(measurables)
            }
        }
    }
}
