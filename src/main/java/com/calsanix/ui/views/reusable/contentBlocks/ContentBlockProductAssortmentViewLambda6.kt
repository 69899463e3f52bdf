/*
 * Captures a measurer and a measurables list and exposes their placement as a function of the
 * placement scope.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import kotlin.jvm.internal.Lambda

/**
 * Lambda receives arity 1 here to agree with the single argument of the Function1 interface.
 */
class ContentBlockProductAssortmentViewLambda6(private val measurer: Measurer,
                                               private val measurables: List<Measurable>,
) : Lambda<Unit>(1), Function1<Placeable.PlacementScope, Unit> {
    /**
     * Runs measurer.performLayout with the stored measurables in the placement scope given to this
     * call.
     */
    override operator fun invoke(scope: Placeable.PlacementScope) = this.measurer.performLayout(scope, this.measurables)
}
