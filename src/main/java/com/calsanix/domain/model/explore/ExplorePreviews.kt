/*
 * Converts an ExploreResponseDTO into a domain value holding six groups of previews. The
 * companion's invoke operator lets callers write ExplorePreviews(dto) like a constructor call, and
 * wraps each DTO field in its matching preview list type.
 */
package com.calsanix.domain.model.explore

import com.calsanix.api.services.contentService.dto.explore.ExploreResponseDTO
import com.calsanix.domain.model.contentBlocks.ContentBlockPreviewList
import com.calsanix.domain.model.contentBlocks.ContentBlockThemePreviewList
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class ExplorePreviews(
    val creativeCategories: ContentBlockPreviewList,
    val themes: ImmutableList<ContentBlockThemePreviewList>,
    val featureStories: ContentBlockPreviewList,
    val galleryStories: ContentBlockPreviewList,
    val experiences: ContentBlockPreviewList,
    val recipes: ContentBlockPreviewList
) {
    companion object {
        /**
         * Five sections map one to one onto a ContentBlockPreviewList, while themes becomes a list
         * of lists. Each DTO entry becomes its own ContentBlockThemePreviewList, kept in the same
         * order, so three DTO themes give three lists and an empty DTO list gives an empty
         * immutable list.
         */
        operator fun invoke(dto: ExploreResponseDTO): ExplorePreviews {
            return ExplorePreviews(
                creativeCategories = ContentBlockPreviewList(dto.creativeCategories),
                themes = dto.themes.map { theme ->
                    ContentBlockThemePreviewList(theme)
                }.toImmutableList(),
                featureStories = ContentBlockPreviewList(dto.featureStories),
                galleryStories = ContentBlockPreviewList(dto.galleryStories),
                experiences = ContentBlockPreviewList(dto.experiences),
                recipes = ContentBlockPreviewList(dto.recipes)
            )
        }
    }
}
