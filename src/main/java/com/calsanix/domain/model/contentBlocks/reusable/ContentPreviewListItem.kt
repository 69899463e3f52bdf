/*
 * Builds preview list items from content service DTOs, dropping any item whose type is not mapped
 * or whose image is missing. Two fixed mock items are also provided.
 */
package com.calsanix.domain.model.contentBlocks.reusable

import com.calsanix.api.services.contentService.dto.reusable.ContentPreviewListItemDTO

data class ContentPreviewListItem(val id: String = java.util.UUID.randomUUID().toString(), val image: ContentImage, val title: ContentWrappedText, val contentId: Int, val type: ContentType) {
  companion object {
    /**
     * Returns null instead of throwing, so a bad item can be filtered out. The type is checked
     * before the image.
     */
    operator fun invoke(dto: ContentPreviewListItemDTO): ContentPreviewListItem? {
      // ContentType(dto.type) gives null for an unmapped type, which ends the conversion here.
      val type = ContentType(dto.type) ?: return null
      val image = dto.image ?: return null

      return ContentPreviewListItem(image = ContentImage(image), title = ContentWrappedText(dto.title), contentId = dto.contentId, type = type)
    }

    val mock1 = ContentPreviewListItem(image = ContentImage.mock1, title = ContentWrappedText.mock17, contentId = 1322, type = ContentType.News)
    val mock2 = ContentPreviewListItem(image = ContentImage.mock2, title = ContentWrappedText.mock17, contentId = 1209, type = ContentType.FeatureStory)
  }
}
