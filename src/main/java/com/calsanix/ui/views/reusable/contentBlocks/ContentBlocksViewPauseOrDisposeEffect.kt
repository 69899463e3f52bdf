/*
 * Gives a lifecycle resume-pause effect the result object that Compose runs when the owner pauses
 * or the effect leaves composition.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class ContentBlocksViewPauseOrDisposeEffect(
    private val scope: LifecycleResumePauseEffectScope,
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
    }
}
