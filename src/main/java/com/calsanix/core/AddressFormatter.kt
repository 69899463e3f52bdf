package com.calsanix.core

import com.calsanix.domain.model.user.CountryCode
import com.calsanix.domain.model.user.Market

/**
 * Formats address parts the way the market's country writes them.
 */
class AddressFormatter(private val market: Market) {

    /**
     * The house number goes before the street name in the United Kingdom, Ireland and France
     * ("12 High Street") and after it elsewhere ("Storgatan 12"). Blank parts are left out.
     */
    fun formatStreet(streetName: String, streetNumber: String): String {
        // Only these three countries put the number first. Every other country code puts it after
        // the street name.
        val numberFirst = market.countryCode in setOf(CountryCode.Unitedkingdom, CountryCode.Ireland, CountryCode.France)
        val parts = if (numberFirst) listOf(streetNumber, streetName) else listOf(streetName, streetNumber)
        // Parts are trimmed and blank ones dropped: a blank number gives just the street name,
        // both blank give "".
        return parts.filter { it.isNotBlank() }.joinToString(" ") { it.trim() }
    }
}
