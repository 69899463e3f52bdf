/*
 * Declares a country-aware check that reports whether a postal code is valid.
 */
package com.calsanix.ui.views.screens.settings

import com.calsanix.domain.model.user.CountryCode

interface IPostalCodeValidator {
    fun validatePostalCode(postalCode: String, country: CountryCode): Boolean
}
