/*
 * Domain model for a gallery story block, holding a content id, a wrapped title, two images and
 * appearance settings. The secondary constructor translates the API DTO field by field, while the
 * companion mock supplies fixed values with an explicitly built appearance.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockGalleryStoryDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentColor
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentSpacing
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance
import java.util.UUID

/**
 * Every content field here is non-null, unlike in the front page header block. The id defaults to
 * a random UUID generated per instance, so two copies built from the same DTO differ in id.
 */
data class ContentBlockGalleryStory(
  override val id: String = UUID.randomUUID().toString(),
  override val contentAlias: String,
  override val index: Int,
  val contentId: Int,
  val title: ContentWrappedText,
  val firstImage: ContentImage,
  val secondImage: ContentImage,
  override val appearance: ContentAppearance
) : ContentBlock, IContentAppearance {
  /**
   * primaryImage maps to firstImage and secondaryImage to secondImage, and contentId is copied
   * unchanged. The appearance is derived from the whole DTO rather than from individual fields.
   */
  constructor(dto: ContentBlockGalleryStoryDTO) : this(
    contentAlias = dto.contentAlias,
    index = dto.index,
    contentId = dto.contentId,
    title = ContentWrappedText(dto.title),
    firstImage = ContentImage(dto.primaryImage),
    secondImage = ContentImage(dto.secondaryImage),
    appearance = ContentAppearance(dto)
  )

  companion object {
    // Fixed mock with no spacing, dark text contrast and a background colour given as a hex string
    // without a leading hash. Its alias is a literal string rather than a ContentAliasDTO raw
    // value.
    val mock = ContentBlockGalleryStory(
      contentAlias = "gallery-story",
      index = 1,
      contentId = 1322,
      title = ContentWrappedText.mock11,
      firstImage = ContentImage.mock3,
      secondImage = ContentImage.mock4,
      appearance = ContentAppearance(
        spacing = ContentSpacing.none,
        textContrast = ContentTextContrast.Dark,
        backgroundColor = ContentColor("EFECE4")
      )
    )
  }
}
