/*
 * Measure policy that hands the sizing and placement of the grid's children to a ConstraintLayout
 * Measurer, using a fixed constraint set and optimization level. The measure step works out the
 * layout size from the incoming constraints and layout direction. The placement block then
 * positions the same measurables from that result.
 */
package com.calsanix.ui.views.reusable.constraintGrid

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

private class ConstraintGridMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
):MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // State reads subscribe this measurement to content and remeasure requests
        contentTracker.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // This read comes after measuring. A remeasure request that toggles this flag therefore
        // invalidates the measurement even when content and constraints have not changed.
        remeasureRequesterState.value
        return layout(size.width, size.height) {
            // Placement uses the solution that performMeasure computed just above, so it must run
            // on the same measurables after that call.
            measurer.performLayout(this, measurables)
        }
    }
}
