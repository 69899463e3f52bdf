/*
 * Domain model for the front page header block, holding a wrapped title and an optional heading
 * image with its height. It is converted from the API DTO or supplied as a fixed mock.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockFrontPageHeaderDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import java.util.UUID

/**
 * The id defaults to a new random UUID for each instance, so the DTO constructor never takes an id
 * from the DTO.
 */
data class ContentBlockFrontPageHeader(
  override val id: String = UUID.randomUUID().toString(),
  override val contentAlias: String,
  override val index: Int,
  val title: ContentWrappedText?,
  val headingImage: ContentImage?,
  val headingImageHeight: Double?,
) : ContentBlock {
  /**
   * title and headingImage are always constructed from the DTO fields, while headingImageHeight is
   * passed through unchanged and may be null.
   */
  constructor(dto: ContentBlockFrontPageHeaderDTO) : this (
    contentAlias = dto.contentAlias,
    index = dto.index,
    title = ContentWrappedText(dto.heading),
    headingImage = ContentImage(dto.headingImage),
    headingImageHeight = dto.headingImageHeight
  )

  companion object {
    // Mock with no heading image or height that uses the FrontPageHeaderBlock alias raw value, so
    // its contentAlias matches the DTO alias mapping.
    val mock = ContentBlockFrontPageHeader(
      contentAlias = ContentAliasDTO.FrontPageHeaderBlock.rawValue,
      index = 1,
      title = ContentWrappedText.mock10,
      headingImage = null,
      headingImageHeight = null
    )
  }
}
