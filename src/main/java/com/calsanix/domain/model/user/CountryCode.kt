/*
 * Enumerates the supported countries, each tied to a two-letter region code. The companion maps a
 * code back to its entry and builds a picker list that pairs each entry with its localized name,
 * sorted by that name.
 */
package com.calsanix.domain.model.user

import java.util.Locale

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

enum class CountryCode(val rawValue: String) {
    Belgium("BE"),
    Denmark("DK"),
    Finland("FI"),
    France("FR"),
    FaroeIslands("FO"),
    Netherlands("NL"),
    Ireland("IE"),
    Iceland("IS"),
    Norway("NO"),
    Switzerland("CH"),
    Unitedkingdom("GB"),
    Sweden("SE"),
    Germany("DE"),
    Austria("AT"),
    Albania("AL"),
    Andorra("AD"),
    BosniaHerzegovina("BA"),
    Bulgaria("BG"),
    Estonia("EE"),
    Greece("GR"),
    Italy("IT"),
    Kosovo("XK"),
    Croatia("HR"),
    Latvia("LV"),
    Liechtenstein("LI"),
    Lithuania("LT"),
    Luxembourg("LU"),
    Malta("MT"),
    Moldova("MD"),
    Monaco("MC"),
    Montenegro("ME"),
    NorthMacedonia("MK"),
    Poland("PL"),
    Portugal("PT"),
    Romania("RO"),
    SanMarino("SM"),
    Serbia("RS"),
    Slovenia("SI"),
    Slovakia("SK"),
    Spain("ES"),
    CzechRepublic("CZ"),
    Ukraine("UA"),
    Hungary("HU"),
    VaticanCity("VA");


    companion object {
        fun allCountries(): ImmutableList<Pair<CountryCode, String>> = entries
            .map {
                // An empty language with the region code yields the country name in the default
                // display locale, recomputed on each call.
                Pair(first = it, second = Locale("", it.rawValue).displayCountry)
            }
            .sortedBy {
                // Sorting uses the localized name, so the order depends on the device language
                // rather than on declaration order.
                it.second
            }
            .toImmutableList()

        /**
         * Exact, case-sensitive match on rawValue, so "se" or an unknown code returns null instead
         * of throwing.
         */
        operator fun invoke(rawValue: String): CountryCode? {
            return entries.firstOrNull { it.rawValue == rawValue }
        }
    }
}
