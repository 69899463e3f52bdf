/*
 * Converts favorites between the domain model and the API DTO in both directions. A favorite is
 * either a product, with no content type, or content carrying a ContentType. toDto turns Category,
 * Room, Brand and Campaign into Unknown, and the invoke factory turns Unknown into null, so
 * favorites of those four types do not survive a round trip. name and screenClass are never sent
 * to or read from the DTO.
 */
package com.calsanix.domain.model.favorite

import com.calsanix.api.services.favorite.dto.FavoriteDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentType

/**
 * type is null only for FavoriteProduct; Content passes its contentType up.
 */
sealed class Favorite(val type: ContentType?) {

    data object FavoriteProduct : Favorite(null)

    data class Content(
        val contentType: ContentType,
        val name: String = "",
        val screenClass: String = ""
    ) : Favorite(contentType)

    val isContent: Boolean
        get() = when (this) {
            is FavoriteProduct -> { false }
            is Content -> { true }
        }

    fun toDto(): FavoriteDTO {
        return when (this) {
            FavoriteProduct -> FavoriteDTO.Product
            is Content -> when (contentType) {
                ContentType.CreativeCategory -> FavoriteDTO.CreativeCategory
                ContentType.Experience -> FavoriteDTO.Experience
                ContentType.FeatureStory -> FavoriteDTO.FeatureStory
                ContentType.GalleryStory -> FavoriteDTO.GalleryStory
                ContentType.HowTo -> FavoriteDTO.HowTo
                ContentType.Recipe -> FavoriteDTO.Recipe
                ContentType.Theme -> FavoriteDTO.Theme
                ContentType.News -> FavoriteDTO.News
                ContentType.Category,
                ContentType.Room,
                ContentType.Brand,
                ContentType.Campaign -> FavoriteDTO.Unknown
            }
        }
    }

    companion object {
        /**
         * Called as Favorite(dto), which leaves name and screenClass empty; callers must handle
         * the null returned for Unknown.
         */
        operator fun invoke(dto: FavoriteDTO): Favorite? {
            return when (dto) {
                FavoriteDTO.Product -> FavoriteProduct
                FavoriteDTO.CreativeCategory -> Content(ContentType.CreativeCategory)
                FavoriteDTO.Experience -> Content(ContentType.Experience)
                FavoriteDTO.FeatureStory -> Content(ContentType.FeatureStory)
                FavoriteDTO.GalleryStory -> Content(ContentType.GalleryStory)
                FavoriteDTO.HowTo -> Content(ContentType.HowTo)
                FavoriteDTO.Recipe -> Content(ContentType.Recipe)
                FavoriteDTO.Theme -> Content(ContentType.Theme)
                FavoriteDTO.News -> Content(ContentType.News)
                FavoriteDTO.Unknown -> null
            }
        }
    }
}
