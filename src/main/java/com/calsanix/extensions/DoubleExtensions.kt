/*
 * Formats prices and plain numbers with the locale of a market through java.text.NumberFormat.
 */
package com.calsanix.extensions

import com.calsanix.domain.model.user.Market
import java.text.NumberFormat

fun Double.formatPriceWithCurrency(market: Market): String {
	if (market == Market.norway) {
		// Norway is formatted with the Danish locale, dropping a trailing '.'
		return NumberFormat.getCurrencyInstance(Market.denmark.locale)
			.format(this)
			.trimEnd('.')
	}
	return NumberFormat.getCurrencyInstance(market.locale).format(this)
}

/**
 * The grouping and decimal separators follow the market's locale.
 */
fun Int.formattedNumber(market: Market): String {
    return NumberFormat.getNumberInstance(market.locale).format(this)
}
