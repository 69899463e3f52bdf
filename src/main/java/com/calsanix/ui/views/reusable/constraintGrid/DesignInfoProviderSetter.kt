/*
 * A semantics block that registers the given Measurer as the design info provider of the node it
 * is applied to.
 */
package com.calsanix.ui.views.reusable.constraintGrid

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

internal class DesignInfoProviderSetter(private val measurer: Measurer) :
    ((SemanticsPropertyReceiver) -> Unit) {
    override fun invoke(it: SemanticsPropertyReceiver) {
        it.setDesignInfoProvider(measurer)
    }
}
