/*
 * Models a sales market as a country paired with a language and derives its display names,
 * currency and culture tag from the resulting locale. The lookup functions search only the fixed
 * companion instances listed in allCases, so both their membership and their order decide every
 * result.
 */
package com.calsanix.domain.model.user

import com.calsanix.core.extensions.immutableListOf

import java.util.Currency
import java.util.Locale

import kotlinx.collections.immutable.ImmutableList

data class Market(
    val locale: Locale,
    val countryCode: CountryCode,
    val languageCode: LanguageCode
) {
    private constructor(
        country: CountryCode,
        language: LanguageCode
    ) : this(
        locale = Locale(language.rawValue, country.rawValue),
        countryCode = country,
        languageCode = language
    )

    /**
     * Resolved once per instance from the locale's country; Currency.getInstance throws for a
     * country with no currency.
     */
    private val currency: Currency = Currency.getInstance(locale)

    val countryDisplayName: String
        get() = locale.displayCountry

    val languageDisplayName: String
        get() = locale.displayLanguage

    val currencyCode: String
        get() = currency.currencyCode

    val currencySymbol: String
        get() = currency.symbol

    /**
     * Locale.toString joins language and country with an underscore, so the sweden market gives
     * "sv_SE" and this returns "sv-SE", the form from(culture) parses.
     */
    val culture: String
        get() = locale.toString().replace("_", "-")

    /**
     * A null address never counts as inside the market; otherwise only the country is compared.
     */
    fun contains(address: Address?): Boolean {
        if (address != null) {
            return countryCode == address.country
        }

        return false
    }

    /**
     * Names the given country in this market's language, e.g. the norway market asked about Sweden
     * returns Sweden's name in Norwegian.
     */
    fun displayName(country: CountryCode): String {
        val locale = Locale(languageCode.rawValue, country.rawValue)

        return locale.getDisplayCountry(this.locale)
    }

    fun displayName(language: LanguageCode): String {
        val locale = Locale(language.rawValue, countryCode.rawValue)

        return locale.getDisplayLanguage(this.locale)
    }

    companion object {
        val sweden = Market(country = CountryCode.Sweden, language = LanguageCode.Swedish)
        val norway = Market(country = CountryCode.Norway, language = LanguageCode.Norwegian)
        val netherlands = Market(country = CountryCode.Netherlands, language = LanguageCode.Dutch)
        val france = Market(country = CountryCode.France, language = LanguageCode.French)
        val germany = Market(country = CountryCode.Germany, language = LanguageCode.German)
        val denmark = Market(country = CountryCode.Denmark, language = LanguageCode.Danish)
        val ireland = Market(country = CountryCode.Ireland, language = LanguageCode.English)
        val belgiumFrench = Market(country = CountryCode.Belgium, language = LanguageCode.French)
        val belgiumDutch = Market(country = CountryCode.Belgium, language = LanguageCode.Dutch)
        val austria = Market(country = CountryCode.Austria, language = LanguageCode.German)
        val switzerlandFrench = Market(country = CountryCode.Switzerland, language = LanguageCode.French)
        val switzerlandGerman = Market(country = CountryCode.Switzerland, language = LanguageCode.German)
        val unitedKingdom = Market(country = CountryCode.Unitedkingdom, language = LanguageCode.English)


        /**
         * Returns the first match in allCases order, so Belgium yields belgiumDutch and
         * Switzerland yields switzerlandGerman.
         */
        fun from(countryCode: CountryCode): Market? {
            return allCases.firstOrNull { it.countryCode == countryCode }
        }

        fun from(countryCode: CountryCode, languageCode: LanguageCode): Market? {
            return allCases.firstOrNull {
                it.countryCode == countryCode && it.languageCode == languageCode
            }
        }

        /**
         * Tries country and language together, then the country alone, then the language alone,
         * and falls back to denmark. Example: en_US matches no country, so the language step picks
         * unitedKingdom, which is listed before ireland.
         */
        fun getEstimatedDefault(locale: Locale = Locale.getDefault()): Market {
            val market = allCases.firstOrNull { market ->
                market.countryCode.rawValue == locale.country && market.languageCode.rawValue == locale.language
            } ?: allCases.firstOrNull { market ->
                market.countryCode.rawValue == locale.country
            } ?: allCases.firstOrNull { market ->
                market.languageCode.rawValue == locale.language
            }

            return market ?: denmark
        }

        /**
         * The custom getter builds a new list on every access.
         */
        val allCases: ImmutableList<Market>
            get() = immutableListOf(
                sweden,
                norway,
                netherlands,
                france,
                germany,
                denmark,
                unitedKingdom,
                ireland,
                belgiumDutch,
                belgiumFrench,
                switzerlandGerman,
                switzerlandFrench,
                austria
            )
        
        /**
         * Splits on hyphens and reads the language, then the country, so "fr-BE" gives
         * belgiumFrench and any parts after the second are ignored. Fewer than two parts, an
         * unknown code or an unsupported pair yields null.
         */
        fun from(culture: String): Market? {
            val components = culture.split("-")
            
            if (components.size < 2) {
                return null
            }

            val languageCode = LanguageCode(rawValue = components[0]) ?: return null
            val countryCode = CountryCode(rawValue = components[1]) ?: return null
            
            return from(countryCode = countryCode, languageCode = languageCode)
        }
    }
}
