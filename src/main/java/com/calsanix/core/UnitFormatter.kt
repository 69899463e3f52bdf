package com.calsanix.core

import com.calsanix.domain.model.user.Market
import java.text.NumberFormat

/**
 * Formats measurements with the number format of the market's locale.
 */
class UnitFormatter(private val market: Market) {

    /**
     * A distance in kilometres with one decimal, e.g. "2,5 km" for Denmark; an unknown distance
     * gives an empty string.
     */
    fun distanceString(distance: Double?): String {
        if (distance == null) return ""
        // Separators follow the market locale: 2.54 gives "2,5 km" in Danish and "2.5 km" in
        // English. Grouping applies too, e.g. "1.234,5 km".
        val format = NumberFormat.getNumberInstance(market.locale).apply {
            // Exactly one decimal: 3.0 gives "3,0", never "3".
            minimumFractionDigits = 1
            maximumFractionDigits = 1
        }
        return "${format.format(distance)} km"
    }
}
