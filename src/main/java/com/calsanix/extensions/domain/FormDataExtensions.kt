/*
 * Builds an Address from checkout form entries, taking the first entry found for each FormKey.
 */
package com.calsanix.extensions.domain

import com.calsanix.core.extensions.nullIfEmpty
import com.calsanix.domain.model.user.Address
import com.calsanix.ui.views.screens.checkout.form.FormData
import com.calsanix.ui.views.screens.checkout.form.FormKey
import com.calsanix.ui.views.screens.checkout.form.FormValue

/**
 * Returns null as soon as a required field is absent or nullIfEmpty gives null for it, and only
 * company may be missing. Postal code and city share one entry that must be a
 * PostalCodeAndCityValue, and country must be a CountryValue, or the safe cast makes the whole
 * result null.
 */
fun FormData.toAddress(): Address? {
    return Address(
    firstName = entries.firstOrNull { it.key == FormKey.FirstName }?.value?.toString()?.nullIfEmpty() ?: return null,
    lastName = entries.firstOrNull { it.key == FormKey.LastName }?.value?.toString()?.nullIfEmpty() ?: return null,
    company = entries.firstOrNull { it.key == FormKey.Company }?.value?.toString()?.nullIfEmpty(),
    street = entries.firstOrNull { it.key == FormKey.Address }?.value?.toString()?.nullIfEmpty() ?: return null,
    postalCode = (entries.firstOrNull { it.key == FormKey.PostalCodeAndCity}?.value as? FormValue.PostalCodeAndCityValue)?.postalCode ?: return null,
    city = (entries.firstOrNull { it.key == FormKey.PostalCodeAndCity}?.value as? FormValue.PostalCodeAndCityValue)?.city ?: return null,
    country = (entries.firstOrNull { it.key == FormKey.Country}?.value as? FormValue.CountryValue)?.value ?: return null,
)
}
