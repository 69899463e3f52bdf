/*
 * Wraps a coroutine Job as a Compose dispose result, so leaving the composition cancels the job.
 */
package com.calsanix.ui.views.reusable

import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.Job

internal class JobDisposer(
    private val job: Job,
) : DisposableEffectResult {
    override fun dispose() {
        job.cancel()
    }
}
