package com.calsanix.ui.views.screens.checkout.form

import com.calsanix.core.extensions.immutableListOf
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * The entries of one checkout form, in display order.
 */
data class FormData(
    val entries: ImmutableList<FormEntry>,
) {
    /**
     * True when both forms hold the same keys with the same values, in the same order; validation
     * state and errors are not compared.
     */
    fun isIdenticalTo(other: FormData): Boolean =
        entries.size == other.entries.size &&
            entries.zip(other.entries).all { (a, b) -> a.key == b.key && a.value == b.value }

    /**
     * Entries in the Label state are prefilled and shown read-only; every other entry is editable.
     */
    fun prefilledEntries(): ImmutableList<FormEntry> =
        entries.filter { it.state == FormEntryState.Label }.toImmutableList()

    /**
     * The complement of prefilledEntries: together they split the entries in two, each part in
     * display order.
     */
    fun editableEntries(): ImmutableList<FormEntry> =
        entries.filter { it.state != FormEntryState.Label }.toImmutableList()

    /**
     * False for a form without entries.
     */
    fun hasPrefilledEntries(): Boolean = entries.any { it.state == FormEntryState.Label }

    /**
     * False for a form without entries.
     */
    fun hasEditableEntries(): Boolean = entries.any { it.state != FormEntryState.Label }

    /**
     * True when any entry's value differs from the value it was built with.
     */
    fun hasChanges(): Boolean = entries.any { it.value != it.initialValue }

    companion object {
        /**
         * Sample form with every value filled. Postal code and city share one entry as a single
         * PostalCodeAndCityValue.
         */
        val mock2 = FormData(
            immutableListOf(
                FormEntry(key = FormKey.FirstName, value = FormValue.StringValue("Anna")),
                FormEntry(key = FormKey.LastName, value = FormValue.StringValue("Jensen")),
                FormEntry(key = FormKey.Email, value = FormValue.StringValue("anna@example.com")),
                FormEntry(key = FormKey.Address, value = FormValue.StringValue("Example Street 1")),
                FormEntry(key = FormKey.PostalCodeAndCity, value = FormValue.PostalCodeAndCityValue("1000", "Example City")),
            )
        )
    }
}
