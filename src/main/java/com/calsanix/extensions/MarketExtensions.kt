/*
 * Chooses the postal code keyboard for each market: numeric for five markets and text for all the
 * others.
 */
package com.calsanix.extensions

import androidx.compose.ui.text.input.KeyboardType
import com.calsanix.domain.model.user.Market

val Market.postalCodeKeyboardType get() = when(this) {
	Market.denmark,
	Market.norway,
	Market.germany,
	Market.france,
	Market.sweden -> KeyboardType.Number

	Market.netherlands,
	Market.ireland -> KeyboardType.Text

	else -> KeyboardType.Text
}
