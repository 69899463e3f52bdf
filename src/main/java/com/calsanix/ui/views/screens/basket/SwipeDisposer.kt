/*
 * Disposal cleanup for a swipeable basket row. If the row is fully expanded when the effect is
 * disposed, it snaps the row back to collapsed and removes the line item through the supplied
 * callback. In any other state, disposal does nothing.
 */
package com.calsanix.ui.views.screens.basket

import androidx.compose.material.SwipeableState
import androidx.compose.runtime.DisposableEffectResult
import com.calsanix.domain.model.checkout.LineItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SwipeDisposer(private val swipeState: SwipeableState<Int>,
                    private val coroutineScope: CoroutineScope,
                    private val removeLineItem: (LineItem) -> Unit,
                    private val lineItem: LineItem) : DisposableEffectResult {
    override fun dispose() {
        if(swipeState.currentValue == SwipeStates.FullExpanded.value) {
            // snapTo suspends, so it is launched in the scope, and the removal below runs without
            // waiting for it.
            coroutineScope.launch {
                swipeState.snapTo(SwipeStates.Collapsed.value)
            }
            removeLineItem(lineItem)
        }
    }
}
