/*
 * Checks each field of a checkout form and records the resulting messages on the entries.
 * validateAndReturnUpdatedForm goes through every entry and picks a check by its FormKey. Each
 * check hands the text to the injected IValidator, and any message it returns is wrapped by
 * FormError.optionalError under the entry's label. Address and postal-code checks need the country
 * chosen in the same form, which is read through FormHelper. If an Address or PostalCodeAndCity
 * entry is present and no country is chosen, the whole call throws. The public single-field
 * methods each require the FormKey they are written for.
 */
package com.calsanix.ui.views.screens.checkout.form

import com.calsanix.R
import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.core.extensions.immutableListOfNotNull
import com.calsanix.domain.model.user.CountryCode
import com.calsanix.ui.views.screens.settings.IValidator
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class FormValidator(private val validator: IValidator) {
    fun validateAndReturnUpdatedForm(form: FormData): FormData {
        val updatedEntries = form.entries.map { entry ->
            val updatedErrors = when (entry.key) {
                FormKey.FirstName,
                FormKey.LastName,
                FormKey.Company,
                FormKey.Email,
                -> {
                    // These keys hold plain text, so toString gives the raw value.
                    val error = validate(entry, entry.value.toString(), entry.isOptional)
                    immutableListOfNotNull(FormError.optionalError(entry.label, error))
                }
                FormKey.Phone -> {
                    val value = entry.value
                    // A Phone entry carrying any other FormValue type throws IllegalStateException
                    // instead of being skipped.
                    check(value is FormValue.PhoneNumberValue) { "Expected FormValue.PhoneNumberValue, got ${value::class.java.simpleName} instead" }

                    // allowEmpty is fixed to false, and the entry's isOptional flag is not
                    // consulted. An empty phone body therefore goes to IValidator under the same
                    // rules as any other body.
                    val error = validatePhoneNumber(
                        entry = entry,
                        body = value.body,
                        countryCode = value.countryCode,
                        allowEmpty = false,
                    )
                    immutableListOfNotNull(FormError.optionalError(entry.label, error))
                }
                FormKey.Address -> {
                    val countryCode = FormHelper.getCountryCode(form)
                    // Throws IllegalArgumentException when the form has no country yet.
                    requireNotNull(countryCode)

                    val error = validateAddress(entry, entry.value.toString(), countryCode)
                    immutableListOfNotNull(FormError.optionalError(entry.label, error))
                }
                FormKey.PostalCodeAndCity -> validatePostalCodeAndCity(form, entry)
                FormKey.Country -> null
            } ?: emptyImmutableList()

            // Every entry leaves marked as validated, whether or not errors were
            // found.
            entry.copy(
                hasBeenValidated = true,
                errors = updatedErrors,
            )
        }
        return form.copy(entries = updatedEntries.toImmutableList())
    }

    fun validate(
        entry: FormEntry,
        value: String,
        isOptional: Boolean,
    ): String? {
        // Phone, Address and PostalCodeAndCity carry compound or country-dependent values and have
        // their own methods, so passing them here throws.
        require(entry.key !in listOf(FormKey.PostalCodeAndCity, FormKey.Phone, FormKey.Address))
        // Only an exactly empty string is skipped. For an optional Company, "" returns null, but "
        // " still goes to validateNonEmpty.
        if (isOptional && value.isEmpty()) {
            return null
        }

        val validation = when (entry.key) {
            FormKey.FirstName,
            FormKey.LastName,
            -> validator.validateName(value, entry.label)

            FormKey.Company -> validator.validateNonEmpty(value, entry.label)
            FormKey.Email -> validator.validateEmail(value, entry.label)
            // Country needs no text check and never produces a message here.
            FormKey.Country -> null
            FormKey.Phone -> null
            FormKey.PostalCodeAndCity -> null
            FormKey.Address -> null
        }
        return validation
    }

    fun validateEmail(entry: FormEntry, value: String): String? {
        require(entry.key == FormKey.Email)

        val error = validator.validateEmail(value, entry.label)
        return error
    }

    fun validatePhoneNumber(
        entry: FormEntry,
        body: String,
        countryCode: CountryCode,
        allowEmpty: Boolean = false,
    ): String? {
        require(entry.key == FormKey.Phone)

        val error = validator.validatePhoneNumber(body, countryCode, entry.label, allowEmpty)
        return error
    }

    /**
     * The sub-field label is passed separately, so the message can name the postal code rather
     * than the combined entry.
     */
    fun validatePostalCode(
        entry: FormEntry,
        value: String,
        countryCode: CountryCode,
        label: Int,
    ): String? {
        require(entry.key == FormKey.PostalCodeAndCity)

        val error = validator.validatePostalCode(countryCode, value, label)
        return error
    }

    fun validateCity(entry: FormEntry, value: String, label: Int): String? {
        require(entry.key == FormKey.PostalCodeAndCity)

        val error = validator.validateNonEmpty(value, label)
        return error
    }

    fun validateAddress(entry: FormEntry, value: String, countryCode: CountryCode): String? {
        require(entry.key == FormKey.Address)

        val error = validator.validateAddress(value, countryCode, entry.label)
        return error
    }

    private fun validatePostalCodeAndCity(
        form: FormData,
        entry: FormEntry,
    ): ImmutableList<FormError> {
        val countryCode = FormHelper.getCountryCode(form)
        requireNotNull(countryCode)

        val value = entry.value
        check(value is FormValue.PostalCodeAndCityValue) {
            "Expected FormValue.PostalCodeAndCityValue, got ${value::class.java.simpleName} instead"
        }

        // Both checks always run, so a single entry can carry two errors. Each error is filed
        // under entry.label, while its message text uses the sub-field label.
        val errors = immutableListOfNotNull(
            FormError.optionalError(
                entry.label,
                validatePostalCode(
                    entry = entry,
                    value = value.postalCode,
                    countryCode = countryCode,
                    label = R.string.field_postal_code,
                ),
            ),
            FormError.optionalError(
                entry.label,
                validateCity(
                    entry = entry,
                    value = value.city,
                    label = R.string.field_city,
                ),
            ),
        )
        return errors
    }
}
