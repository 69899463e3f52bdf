/*
 * Enumerates the supported languages by lowercase two-letter code; invoke maps a code back to its
 * entry, or null when no entry matches.
 */
package com.calsanix.domain.model.user

enum class LanguageCode(val rawValue: String) {
    Swedish("sv"),
    Norwegian("nb"),
    Dutch("nl"),
    English("en"),
    German("de"),
    Danish("da"),
    French("fr");

    companion object {
        operator fun invoke(rawValue: String): LanguageCode? {
            return entries.firstOrNull { it.rawValue == rawValue }
        }
    }
}
