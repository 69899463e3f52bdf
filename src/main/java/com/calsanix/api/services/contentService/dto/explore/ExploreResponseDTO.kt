/*
 * Holds the explore response decoded by Moshi, with one preview list per content group except
 * themes, which arrive as a list of theme preview lists.
 */
package com.calsanix.api.services.contentService.dto.explore

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockPreviewListDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockThemePreviewListDTO
import com.squareup.moshi.Json

import java.io.Serializable

data class ExploreResponseDTO(
    @Json(name = "CreativeCategories") val creativeCategories: ContentBlockPreviewListDTO,
    @Json(name = "Themes") val themes: List<ContentBlockThemePreviewListDTO>,
    @Json(name = "FeatureStories") val featureStories: ContentBlockPreviewListDTO,
    @Json(name = "GalleryStories") val galleryStories: ContentBlockPreviewListDTO,
    @Json(name = "Experiences") val experiences: ContentBlockPreviewListDTO,
    @Json(name = "Recipes") val recipes: ContentBlockPreviewListDTO
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
