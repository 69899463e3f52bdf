/*
 * Domain model for a content block that holds a list of story preview items plus appearance
 * settings. It is built from its API DTO by mapping each preview item and deriving the appearance
 * from the same DTO.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockFeatureStoryPreviewListDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentPreviewListItem
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import java.util.UUID

/**
 * The id defaults to a fresh random UUID for each instance, so two blocks built from the same DTO
 * get different ids and are not equal as data classes.
 */
data class ContentBlockFeatureStoryPreviewList(
  override val id: String = UUID.randomUUID().toString(),
  override val contentAlias: String,
  override val index: Int,
  val items: ImmutableList<ContentPreviewListItem>,
  override val appearance: ContentAppearance
) : ContentBlock, IContentAppearance {
  constructor(dto: ContentBlockFeatureStoryPreviewListDTO) : this(
    contentAlias = dto.contentAlias,
    index = dto.index,
    items = dto.previewItems.mapNotNull { ContentPreviewListItem(it) }.toImmutableList(),
    appearance = ContentAppearance(dto)
  )

  companion object {
    // Created once when the companion object is first accessed, so its random id stays the same
    // for the rest of the process.
    val mock = ContentBlockFeatureStoryPreviewList(ContentBlockFeatureStoryPreviewListDTO.mock)
  }
}
