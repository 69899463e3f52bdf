/*
 * Holds a banner content block that recommends a newer app version, with its colour, texts and
 * download link, mapped from JSON keys by Moshi. Every field is a non-null String, so the JSON
 * must supply each key when Moshi builds the object.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.squareup.moshi.Json

data class ContentBlockRecommendedVersionBannerDTO(
    @Json(name = "ContentAlias")
    override val contentAlias : String,
    @Json(name = "Index")
    override val index : Int,
    @Json(name = "RecommendationBannerBackgroundColor")
    val recommendationBannerBackgroundColor : String,
    @Json(name = "RecommendationBannerDownloadText")
    val recommendationBannerDownloadText : String,
    @Json(name = "RecommendationBannerText")
    val recommendationBannerText : String,
    @Json(name = "RecommendationBannerTitle")
    val recommendationBannerTitle : String,
    @Json(name = "DownloadLink")
    val downloadLink : String
): ContentBlockDTO {
    companion object {
        /**
         * A fixed sample built in code rather than parsed. It has index 1, a fixed alias and
         * filled-in banner texts, so it can be used wherever a ready banner block is needed
         * without calling the backend.
         */
        val mock1 = ContentBlockRecommendedVersionBannerDTO(
            contentAlias =  "recommendedVersionBannerBlock",
            index = 1,
            recommendationBannerBackgroundColor = "#EFECE4",
            recommendationBannerDownloadText = "Hent nyeste version",
            recommendationBannerText = "Nordlys har opdateret appen. De \nanbefales at opdatere til den nyeste version \nfor at få den bedste oplevelse.",
            recommendationBannerTitle = "Ida og Karen har været i værkstedet",
            downloadLink = "https://play.google.com/store/apps/details?id=com.example.app"
        )
    }
}
