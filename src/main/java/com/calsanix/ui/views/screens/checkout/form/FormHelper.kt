/*
 * Applies error and value changes to the entry of a form that matches a key, then passes the
 * rebuilt form to a callback supplied by the caller. Each public method delegates to a private
 * list-based version, which reports either new entries or null. The public wrapper calls
 * updateForm only when it gets non-null entries. An unknown key, or a value or error that has not
 * changed, therefore produces no callback. Entries are never changed in place; the changed one is
 * replaced with a copy.
 */
package com.calsanix.ui.views.screens.checkout.form

import androidx.annotation.StringRes
import com.calsanix.domain.model.user.CountryCode
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

object FormHelper {
    fun updateErrorForKey(
        key: FormKey,
        @StringRes label: Int?,
        errorMessage: String?,
        form: FormData,
        updateForm: (form: FormData) -> Unit,
    ) {
        updateErrorForKey(
            key = key,
            label = label,
            errorMessage = errorMessage,
            entries = form.entries,
            updateForm = { entries: ImmutableList<FormEntry>? ->
                if (entries != null) {
                    val updatedForm = form.copy(entries)
                    updateForm(updatedForm)
                }
            },
        )
    }

    fun updateValueForKey(
        key: FormKey,
        value: FormValue,
        form: FormData,
        updateForm: (form: FormData) -> Unit,
    ) {
        updateValueForKey(
            key = key,
            value = value,
            entries = form.entries,
            updateForm = { entries: ImmutableList<FormEntry>? ->
                if (entries != null) {
                    val updatedForm = form.copy(entries)
                    updateForm(updatedForm)
                }
            },
        )
    }

    private fun updateErrorForKey(
        key: FormKey,
        @StringRes label: Int?,
        errorMessage: String?,
        entries: List<FormEntry>,
        updateForm: (entries: ImmutableList<FormEntry>?) -> Unit,
    ) {
        val entry = entries.firstOrNull { it.key == key }
        if (entry == null) {
            updateForm(null)
            return
        }
        // Throws IllegalStateException when label is null and the entry already holds more than
        // one error. A null-label update is only accepted when there are zero or one existing
        // errors.
        if (label != null || entry.errors.size > 1) {
            check(label != null)
        }
        // If the error has not changed do not update the form
        if (entry.errors.isNotEmpty()) {
            for (
            element in entry.errors
            ) {
                // Only a labelled, non-null error equal to an existing one counts as unchanged.
                // Null-label updates never match here and always rebuild the list.
                if (element.label == label && element.message == errorMessage && label != null && errorMessage != null) {
                    updateForm(null)
                    return
                }
            }
        }
        // The error stays absent
        if (errorMessage == null && entry.errors.isEmpty()) {
            updateForm(null)
            return
        }
        // The error has changed
        val errors = entry.errors.toMutableList()
        // With a null label the list acts as one slot. A null message clears every error;
        // otherwise the message replaces index 0, or is added if the list is empty.
        if (label == null) {
            if (errorMessage == null) {
                errors.clear()
            } else if (errors.isEmpty()) {
                errors.add(FormError(label = null, message = errorMessage))
            } else {
                errors[0] = FormError(label = null, message = errorMessage)
            }
        } else {
            if (errorMessage == null) {
                errors.removeAll { it.label == label }
            } else {
                // Drops any error with the same label and appends the new one at the end. For
                // example, [(1,"a"),(2,"b")] updated with label 1 and message "c" becomes
                // [(2,"b"),(1,"c")].
                errors.removeAll { it.label == label }
                errors.add(
                    FormError(
                        label = label,
                        message = errorMessage,
                    ),
                )
            }
        }
        updateForm(
            entries
                .map { entry ->
                    if (entry.key == key) {
                        entry.copy(
                            errors = errors.toImmutableList(),
                        )
                    } else {
                        entry
                    }
                }.toImmutableList(),
        )
    }

    private fun updateValueForKey(
        key: FormKey,
        value: FormValue,
        entries: List<FormEntry>,
        updateForm: (entries: ImmutableList<FormEntry>?) -> Unit,
    ) {
        val currentEntry = entries.firstOrNull { it.key == key }
        // Equality is checked before email lowercasing, so a value that differs from the stored
        // one only in letter case still triggers an update.
        if (currentEntry == null || currentEntry.value == value) {
            updateForm(null)
            return // No need to update the state if the value is unchanged
        }

        // If the email is being updated, ensure it is always lowercased
        val updatedValue = if (key == FormKey.Email) FormValue(value.toString().lowercase()) else value

        val updatedEntries =
            entries.map { entry ->
                if (entry.key == key) {
                    // hasValueChanged is only ever set to true here. Setting the value back to the
                    // initial one does not reset it, and existing errors are kept.
                    entry.copy(
                        value = updatedValue,
                        hasValueChanged = true,
                    )
                } else {
                    entry
                }
            }
        updateForm(updatedEntries.toImmutableList())
    }

    /**
     * Returns null when the form has no Country entry, or when that entry's value is not a
     * CountryValue.
     */
    fun getCountryCode(form: FormData): CountryCode? =
        (form.entries.firstOrNull { it.key == FormKey.Country }?.value as? FormValue.CountryValue)?.value
}
