/*
 * Suspending action that resets a row's measurement state. It empties the shared cell-height map
 * and sets the row height back to null, so heights are gathered again.
 */
package com.calsanix.ui.views.reusable.constraintGrid

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope

private class ClearCellHeightsAction(
    private val cellHeights: MutableMap<Int, Int>,
    private val maxHeight: MutableState<Dp?>
):suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        cellHeights.clear()
        maxHeight.value = null
    }
}
