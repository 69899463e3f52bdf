/*
 * Lists the kinds of favorite, each with a raw string equal to its constant name and JSON name.
 * The invoke operator maps raw strings back to constants, and the Moshi adapter falls back to
 * Unknown for unrecognised JSON.
 */
package com.calsanix.api.services.favorite.dto

import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter

enum class FavoriteDTO(val rawValue: String) {
    @Json(name = "Product")
    Product("Product"),

    @Json(name = "CreativeCategory")
    CreativeCategory("CreativeCategory"),

    @Json(name = "Experience")
    Experience("Experience"),

    @Json(name = "FeatureStory")
    FeatureStory("FeatureStory"),

    @Json(name = "GalleryStory")
    GalleryStory("GalleryStory"),

    @Json(name = "HowTo")
    HowTo("HowTo"),

    @Json(name = "Recipe")
    Recipe("Recipe"),

    @Json(name = "Theme")
    Theme("Theme"),

    @Json(name = "News")
    News("News"),

    @Json(name = "Unknown")
    Unknown("Unknown");

    companion object {
        /**
         * Returns null, not Unknown, when no rawValue matches exactly; for example
         * FavoriteDTO("recipe") is null because the comparison is case-sensitive.
         */
        operator fun invoke(rawValue: String) = FavoriteDTO.entries.firstOrNull { it.rawValue == rawValue }

        // Unrecognised values decode as Unknown instead of failing
        fun jsonAdapter(): EnumJsonAdapter<FavoriteDTO> =
            EnumJsonAdapter.create(FavoriteDTO::class.java).withUnknownFallback(FavoriteDTO.Unknown)
    }
}
