/*
 * Holds the state of one checkout form field: its label, initial and current value, change and
 * validation flags, errors, optionality and display state. The companion factory builds a fresh
 * entry from a key and a value.
 */
package com.calsanix.ui.views.screens.checkout.form

import androidx.annotation.StringRes
import com.calsanix.core.extensions.immutableListOf
import kotlinx.collections.immutable.ImmutableList

data class FormEntry(
    @StringRes val label: Int,
    val disabledLabel: String? = null,
    val key: FormKey,
    val initialValue: FormValue,
    val value: FormValue,
    val hasValueChanged: Boolean = false,
    val hasBeenValidated: Boolean = false,
    val errors: ImmutableList<FormError> = immutableListOf(),
    val isOptional: Boolean = false,
    val state: FormEntryState = FormEntryState.Editable,
) {

    companion object {
        /**
         * Sets initialValue and value to the same given value, so a new entry starts unchanged and
         * without errors. The label resource is taken from the key and the isOptional flag.
         */
        operator fun invoke(
            key: FormKey,
            value: FormValue,
            isOptional: Boolean = false,
            state: FormEntryState = FormEntryState.Editable,
            disabledLabel: String? = null,
        ): FormEntry = FormEntry(
            label = key.stringRes(isOptional = isOptional),
            disabledLabel = disabledLabel,
            key = key,
            initialValue = value,
            value = value,
            isOptional = isOptional,
            state = state,
        )
    }
}
