package com.calsanix.domain.model.product

import com.calsanix.api.services.reusableDto.product.OldSafetyDTO
import com.calsanix.core.extensions.immutableListOf
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Holds a product's safety data as four immutable lists: GHS symbols, signalWords, hPhrases and
 * euhPhrases. Instances come either from a DTO through the companion's invoke or from the fixed
 * sample values.
 */
data class OldSafety(
    val ghsSymbols: ImmutableList<GhsSymbol>,
    val signalWords: ImmutableList<String>,
    val hPhrases: ImmutableList<String>,
    val euhPhrases: ImmutableList<String>,
) {
    /**
     * True only when all four lists are empty. A single entry in any list makes it false, for
     * example one signal word with no symbols.
     */
    val isEmpty: Boolean get() = this.ghsSymbols.isEmpty() && this.signalWords.isEmpty() && this.hPhrases.isEmpty() && this.euhPhrases.isEmpty()
    val isNotEmpty: Boolean get() = !this.isEmpty

    /**
     * Each constant's rawValue equals its own name. mapGhsSymbols matches on literal strings, not
     * on rawValue, so a new constant also needs a new branch there.
     */
    enum class GhsSymbol(val rawValue: String) {
        GHS01("GHS01"),
        GHS02("GHS02"),
        GHS03("GHS03"),
        GHS04("GHS04"),
        GHS05("GHS05"),
        GHS06("GHS06"),
        GHS07("GHS07"),
        GHS08("GHS08"),
        GHS09("GHS09"),
    }

    companion object {
        // Unknown symbol codes are skipped.
        private fun mapGhsSymbols(
            ghsSymbols: List<String>,
        ): ImmutableList<GhsSymbol> = ghsSymbols.mapNotNull {
            // Matching is exact and case-sensitive, so "ghs07" or " GHS07" maps to null and is
            // dropped. For example, ["GHS03", "X", "GHS03"] becomes [GHS03, GHS03]: order and
            // duplicates of known codes are kept.
            when (it) {
                "GHS01" -> GhsSymbol.GHS01
                "GHS02" -> GhsSymbol.GHS02
                "GHS03" -> GhsSymbol.GHS03
                "GHS04" -> GhsSymbol.GHS04
                "GHS05" -> GhsSymbol.GHS05
                "GHS06" -> GhsSymbol.GHS06
                "GHS07" -> GhsSymbol.GHS07
                "GHS08" -> GhsSymbol.GHS08
                "GHS09" -> GhsSymbol.GHS09
                else -> null
            }
        }.toImmutableList()

        /**
         * Lets callers write OldSafety(dto) like a constructor. The three string lists pass
         * through toImmutableList with their contents unchanged, and only the symbol list is
         * filtered by mapGhsSymbols.
         */
        operator fun invoke(dto: OldSafetyDTO): OldSafety {
            return OldSafety(
                ghsSymbols = mapGhsSymbols(dto.ghsSymbols),
                signalWords = dto.signalWords.toImmutableList(),
                hPhrases = dto.hPhrases.toImmutableList(),
                euhPhrases = dto.euhPhrases.toImmutableList(),
            )
        }

        /**
         * Samples build their symbols through mapGhsSymbols, so a misspelled code would silently
         * vanish from the sample instead of failing.
         */
        val mock1: OldSafety = OldSafety(
            ghsSymbols = mapGhsSymbols(immutableListOf("GHS07")),
            signalWords = immutableListOf("Advarsel"),
            hPhrases = immutableListOf(
                "Farlig ved indtagelse.",
                "Forårsager alvorlig øjenirritation.",
                "Kan forårsage sløvhed eller svimmelhed.",
            ),
            euhPhrases = immutableListOf(
                "Indeholder 5-Chloro-2-methyl-2H-isothiazol-3-one/2-Methyl-2H-isothiazol-3-one (3:1), C(M)IT/MIT (3:1),1,2-Benzisothiazol-3(2H)-one. . Kan udløse allergisk reaktion.",
            ),
        )

        /**
         * mock2 to mock4 share the same text lists and differ only in their symbols: one, two and
         * three codes respectively.
         */
        val mock2: OldSafety = OldSafety(
            ghsSymbols = mapGhsSymbols(listOf("GHS03")),
            signalWords = immutableListOf("Advarsel", "Pas på"),
            hPhrases = immutableListOf(
                "Farlig ved indtagelse.",
            ),
            euhPhrases = immutableListOf(
                "Indeholder 5-Chloro-2-methyl-2H-isothiazol-3-one/",
            ),
        )

        val mock3: OldSafety = OldSafety(
            ghsSymbols = mapGhsSymbols(listOf("GHS03", "GHS07")),
            signalWords = immutableListOf("Advarsel", "Pas på"),
            hPhrases = immutableListOf(
                "Farlig ved indtagelse.",
            ),
            euhPhrases = immutableListOf(
                "Indeholder 5-Chloro-2-methyl-2H-isothiazol-3-one/",
            ),
        )

        val mock4: OldSafety = OldSafety(
            ghsSymbols = mapGhsSymbols(listOf("GHS01", "GHS02", "GHS03")),
            signalWords = immutableListOf("Advarsel", "Pas på"),
            hPhrases = immutableListOf(
                "Farlig ved indtagelse.",
            ),
            euhPhrases = immutableListOf(
                "Indeholder 5-Chloro-2-methyl-2H-isothiazol-3-one/",
            ),
        )

        /**
         * isEmpty is true here. It also matches what invoke returns for a DTO whose lists are
         * empty or contain only unknown symbol codes.
         */
        val empty: OldSafety = OldSafety(
            ghsSymbols = immutableListOf(),
            signalWords = immutableListOf(),
            hPhrases = immutableListOf(),
            euhPhrases = immutableListOf(),
        )
    }
}
