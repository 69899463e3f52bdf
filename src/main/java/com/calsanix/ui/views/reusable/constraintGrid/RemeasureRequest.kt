/*
 * Callback that makes the grid measure again by flipping a boolean state and marking the
 * constraint set dirty.
 */
package com.calsanix.ui.views.reusable.constraintGrid

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class RemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        val state = remeasureRequesterState.value
        // Flipping the value, rather than setting it to true, changes it on every call, so each
        // request invalidates its readers.
        remeasureRequesterState.value = !state
        constraintSet.setKnownDirty(true)
    }
}
