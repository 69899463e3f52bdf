/*
 * Describes a link to another piece of content by id, type and optional label, with the type read
 * from a lowercase JSON string into an enum. An unrecognised type string maps to Unknown only when
 * the adapter from jsonAdapter() is registered with Moshi.
 */
package com.calsanix.api.services.contentService.dto.reusable

import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter
import java.io.Serializable

data class ContentLinkDTO(

    @Json(name = "Id")
    val id: String,

    @Json(name = "Type")
    val type: ContentLinkTypeDTO,

    @Json(name = "Label")
    val label: String?

) : Serializable {

    enum class ContentLinkTypeDTO(val rawValue: String) {

        @Json(name = "category")
        Category("category"),

        @Json(name = "campaign")
        Campaign("campaign"),

        @Json(name = "experience")
        Experience("experience"),

        @Json(name = "featureStory")
        FeatureStory("featureStory"),

        @Json(name = "galleryStory")
        GalleryStory("galleryStory"),

        @Json(name = "theme")
        Theme("theme"),

        @Json(name = "howTo")
        HowTo("howTo"),

        @Json(name = "recipe")
        Recipe("recipe"),

        @Json(name = "room")
        Room("room"),

        @Json(name = "brand")
        Brand("brand"),

        @Json(name = "event")
        Event("event"),

        Unknown("unknown");

        companion object {

            private const val serialVersionUID = 1L

            /**
             * Lets ContentLinkTypeDTO("howTo") find a constant by exact, case-sensitive rawValue;
             * "HowTo" or any unmatched string gives null, not Unknown.
             */
            operator fun invoke(rawValue : String) : ContentLinkTypeDTO? {

                return entries.firstOrNull {
                    it.rawValue == rawValue
                }
            }

            /**
             * Builds a new adapter on each call; withUnknownFallback sends any unrecognised string
             * to Unknown instead of throwing.
             */
            fun jsonAdapter(): EnumJsonAdapter<ContentLinkTypeDTO> {

                return EnumJsonAdapter
                    .create(ContentLinkTypeDTO::class.java)
                    .withUnknownFallback(Unknown)
            }
        }
    }

    companion object {

        private const val serialVersionUID = 1L // should change if type, variable nullability, add or remove variables

        val mock1 = ContentLinkDTO(
            "1",
            ContentLinkTypeDTO.Campaign,
            "Se mere"
        )
    }
}
