/*
 * Wraps a postal code validator as a plain (String, CountryCode) -> Boolean function, so it can be
 * passed wherever such a function value is expected.
 */
package com.calsanix.ui.views.screens.checkout

import com.calsanix.domain.model.user.CountryCode
import com.calsanix.ui.views.screens.settings.IPostalCodeValidator

private class PostalCodeValidationReference(
    private val validator: IPostalCodeValidator,
) : (String, CountryCode) -> Boolean {
    override operator fun invoke(postalCode: String, country: CountryCode): Boolean {
        return validator.validatePostalCode(postalCode, country)
    }
}
