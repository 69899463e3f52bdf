/*
 * Semantics block that sets the given Measurer as a node's design-info provider, so that the
 * Measurer's layout information can be read from that node's semantics.
 */
package com.calsanix.ui.views.reusable.constraintGrid

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

private class DesignInfoSemantics(
    private val measurer: Measurer
):(SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.setDesignInfoProvider(measurer)
    }
}
