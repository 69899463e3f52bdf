/*
 * Checks a postal code against its country's regex from the app content rules, and accepts it when
 * rules are absent or the country has none.
 */
package com.calsanix.ui.views.screens.settings

import com.calsanix.domain.managers.appSettings.IAppSettingsManager
import com.calsanix.domain.model.user.CountryCode
import javax.inject.Inject

class PostalCodeValidator @Inject constructor(
    private val appSettingsManager: IAppSettingsManager
) : IPostalCodeValidator {

    override fun validatePostalCode(postalCode: String, country: CountryCode): Boolean {
        val validationRules = appSettingsManager.state.value.appContent?.validationCountryRules
        validationRules?.let {
            val postalCodePattern = it
                .find { rule -> rule.countryCode == country }
                ?.postalCodePattern
                ?: return true

            // matches needs the whole trimmed string to fit the pattern, so surrounding spaces
            // alone never cause a rejection.
            return postalCode.trim().matches(Regex(postalCodePattern))
        }

        return true
    }
}
