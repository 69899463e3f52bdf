/*
 * Lists the content kinds the app knows and converts between them, the API's ContentTypeDTO, raw
 * string keys and ContentLink.LinkType. Converting from a DTO or a string can return null, while
 * dto and linkType cover every case, so any ContentType round-trips through dto and back
 * unchanged.
 */
package com.calsanix.domain.model.contentBlocks.reusable

import com.calsanix.api.services.contentService.dto.reusable.ContentTypeDTO

/**
 * rawValue is the key matched by the String invoke and need not equal the case name; for example
 * FeatureStory uses "feature".
 */
enum class ContentType(val rawValue : String) {
    CreativeCategory("creativeCategory"),
    Experience("experience"),
    FeatureStory("feature"),
    GalleryStory("galleryStory"),
    HowTo("howTo"),
    Recipe("recipe"),
    News("news"),
    Theme("theme"),
    Category("category"),
    Room("room"),
    Brand("brand"),
    Campaign("campaign"),
    ;

    companion object {
        /**
         * Unknown and null both give null, so callers must handle a missing type.
         */
        operator fun invoke(dto: ContentTypeDTO?): ContentType? = when (dto) {
            null -> null
            ContentTypeDTO.CreativeCategory -> CreativeCategory
            ContentTypeDTO.Experience -> Experience
            ContentTypeDTO.FeatureStory -> FeatureStory
            ContentTypeDTO.GalleryStory -> GalleryStory
            ContentTypeDTO.HowTo -> HowTo
            ContentTypeDTO.Recipe -> Recipe
            ContentTypeDTO.Theme -> Theme
            ContentTypeDTO.News -> News
            ContentTypeDTO.Campaign -> Campaign
            ContentTypeDTO.Category -> Category
            ContentTypeDTO.Room -> Room
            ContentTypeDTO.Brand -> Brand
            ContentTypeDTO.Unknown -> null
        }

        /**
         * Exact, case-sensitive match on rawValue: "feature" gives FeatureStory, while
         * "featureStory" or "Feature" gives null.
         */
        operator fun invoke(rawValue: String): ContentType? = entries.firstOrNull { it.rawValue == rawValue }
    }

    /**
     * Exhaustive when, so adding an enum case fails to compile until it is mapped here.
     */
    val dto: ContentTypeDTO
        get() = when(this){
                CreativeCategory -> ContentTypeDTO.CreativeCategory
                Experience -> ContentTypeDTO.Experience
                FeatureStory -> ContentTypeDTO.FeatureStory
                GalleryStory -> ContentTypeDTO.GalleryStory
                HowTo -> ContentTypeDTO.HowTo
                Recipe -> ContentTypeDTO.Recipe
                News -> ContentTypeDTO.News
                Theme -> ContentTypeDTO.Theme
                Category -> ContentTypeDTO.Category
                Room -> ContentTypeDTO.Room
                Brand -> ContentTypeDTO.Brand
                Campaign -> ContentTypeDTO.Campaign
        }

    /**
     * Not one-to-one: CreativeCategory, News and Theme all map to HowTo, so a ContentType cannot
     * be recovered from its link type.
     */
    val linkType: ContentLink.LinkType
        get() = when(this) {
            CreativeCategory -> ContentLink.LinkType.HowTo
            Experience -> ContentLink.LinkType.Experience
            FeatureStory -> ContentLink.LinkType.FeatureStory
            GalleryStory -> ContentLink.LinkType.GalleryStory
            HowTo -> ContentLink.LinkType.HowTo
            Recipe -> ContentLink.LinkType.Recipe
            News -> ContentLink.LinkType.HowTo
            Theme -> ContentLink.LinkType.HowTo
            Room -> ContentLink.LinkType.Room
            Category -> ContentLink.LinkType.Category
            Brand -> ContentLink.LinkType.Brand
            Campaign -> ContentLink.LinkType.Campaign
        }
}
