/*
 * Chooses the keyboard for postal code entry from the Market that matches a country code.
 */
package com.calsanix.extensions

import androidx.compose.ui.text.input.KeyboardType
import com.calsanix.core.log.Logger
import com.calsanix.domain.model.user.CountryCode
import com.calsanix.domain.model.user.Market

fun KeyboardType.Companion.postalCodeKeyboardType(countryCode: CountryCode) =
	Market.from(countryCode)?.postalCodeKeyboardType ?: run {
		Logger.logError(Exception("No zip code keyboard type for country code: $countryCode"))
		KeyboardType.Text
	}
