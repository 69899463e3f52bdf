/*
 * Tracks per-field validation messages keyed by an Int label, split into empty-field errors and
 * invalid-value errors. updateErrors changes one label in one map and returns a new copy with both
 * flags recomputed.
 */
package com.calsanix.ui.views.screens.settings

import com.calsanix.core.extensions.immutableMapOf

import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableMap

data class ValidationState(
    val emptyErrors: ImmutableMap<Int, String> = immutableMapOf(),
    val invalidErrors: ImmutableMap<Int, String> = immutableMapOf(),
    val hasErrors: Boolean = false,
    val hasEmptyErrors: Boolean = false,
) {

    /**
     * A null message removes the label only from the map selected by isEmptyError. For example, if
     * label 3 has an empty error, calling updateErrors(null, 3) removes nothing from emptyErrors,
     * so hasErrors stays true.
     */
    fun updateErrors(errorMessage: String?, label: Int, isEmptyError: Boolean = false): ValidationState {
        val emptyErrors = emptyErrors.toMutableMap()
        val invalidErrors = invalidErrors.toMutableMap()

        if (errorMessage == null) {
            when (isEmptyError) {
                true -> emptyErrors.remove(label)
                else -> invalidErrors.remove(label)
            }
        } else {
            when (isEmptyError) {
                true -> emptyErrors[label] = errorMessage
                else -> invalidErrors[label] = errorMessage
            }
        }

        // Both flags come from the updated maps, so hasEmptyErrors true always implies hasErrors
        // true.
        return copy(
            emptyErrors = emptyErrors.toImmutableMap(),
            invalidErrors = invalidErrors.toImmutableMap(),
            hasErrors = emptyErrors.any() || invalidErrors.any(),
            hasEmptyErrors = emptyErrors.any()
        )
    }
}
