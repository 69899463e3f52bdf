package com.calsanix.ui.views.screens.checkout.basket

import com.calsanix.domain.model.checkout.Basket
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Dismisses the screen on the main thread once the basket has been emptied.
class EmptyBasketTimerTask(
    private val basket: Basket,
    private val scope: CoroutineScope,
    private val dismiss: () -> Unit
) : TimerTask() {
    override fun run() {
        // Checked when the timer fires, not when the task is created, so items added in between
        // keep the screen open.
        if (basket.count() == 0) {
            scope.launch(Dispatchers.Main) {
                dismiss()
            }
        }
    }
}
