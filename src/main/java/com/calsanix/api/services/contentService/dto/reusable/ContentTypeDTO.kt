/*
 * Lists the content types with their wire strings and offers two ways to turn a string into one: a
 * lookup by raw value that returns null when nothing matches, and a Moshi adapter that maps
 * unrecognized JSON strings to Unknown and passes JSON null through.
 */
package com.calsanix.api.services.contentService.dto.reusable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.EnumJsonAdapter

enum class ContentTypeDTO(val rawValue: String) {
    @Json(name = "creativeCategory")
    CreativeCategory("creativeCategory"),

    @Json(name = "experience")
    Experience("experience"),

    @Json(name = "featureStory")
    FeatureStory("featureStory"),

    @Json(name = "galleryStory")
    GalleryStory("galleryStory"),

    @Json(name = "howTo")
    HowTo("howTo"),

    @Json(name = "recipe")
    Recipe("recipe"),

    @Json(name = "theme")
    Theme("theme"),

    @Json(name = "news")
    News("news"),

    @Json(name = "campaign")
    Campaign("campaign"),

    @Json(name = "category")
    Category("category"),

    @Json(name = "room")
    Room("room"),

    @Json(name = "brand")
    Brand("brand"),

    @Json(name = "unknown")
    Unknown("unknown");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Recipe" yields null rather than Recipe.
         */
        operator fun invoke(rawValue: String): ContentTypeDTO? {
            return entries.find { it.rawValue == rawValue }
        }

        fun jsonAdapter(): JsonAdapter<ContentTypeDTO> {
            return EnumJsonAdapter
                .create(ContentTypeDTO::class.java)
                .withUnknownFallback(Unknown)
                .nullSafe()
        }
    }
}
