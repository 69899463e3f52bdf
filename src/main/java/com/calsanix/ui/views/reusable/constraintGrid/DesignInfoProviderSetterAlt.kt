package com.calsanix.ui.views.reusable.constraintGrid

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

/**
 * Assigns the provided design info provider to the designInfoProvider semantics
 */
internal class DesignInfoProviderSetterAlt(private val measurer: Measurer) :
    ((SemanticsPropertyReceiver) -> Unit) {
    /**
     * Same semantics setter as DesignInfoProviderSetter, attaching the measurer as the design info
     * provider.
     */
    override fun invoke(it: SemanticsPropertyReceiver) {
        it.setDesignInfoProvider(measurer)
    }
}
