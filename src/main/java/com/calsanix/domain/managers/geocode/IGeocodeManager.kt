/*
 * Contract for looking up a postal code and city suggestion for a partial address, using a
 * caller-supplied validator.
 */
package com.calsanix.domain.managers.geocode

import com.calsanix.domain.model.user.AddressSuggestion
import com.calsanix.domain.model.user.CountryCode

interface IGeocodeManager {
    suspend fun getAddressSuggestions(street: String?, postalCode: String?, city: String?, countryCode: CountryCode, validatePostalCode: (String, CountryCode) -> Boolean): AddressSuggestion?
}
