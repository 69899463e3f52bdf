/*
 * Disposing clears the shared address-suggestion flow to null, so observers stop seeing a stale
 * suggestion once the effect leaves composition.
 */
package com.calsanix.ui.views.reusable.forms

import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.flow.MutableStateFlow

class LimitedAddressSuggestionDisposable(private val addressSuggestion: MutableStateFlow<String?>) :
    DisposableEffectResult {
    override fun dispose() {
        addressSuggestion.value = null
    }
}
