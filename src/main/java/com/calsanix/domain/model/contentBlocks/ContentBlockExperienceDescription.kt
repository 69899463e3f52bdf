/*
 * Converts a description-style content block from its transfer object into a domain model with a
 * wrapped title, plain text, a background color and appearance settings. The secondary constructor
 * does the mapping, and the companion mock goes through it.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockExperienceDescriptionDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentColor
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance
import java.util.UUID

data class ContentBlockExperienceDescription(
  override val id: String = UUID.randomUUID().toString(),
  override val contentAlias: String,
  override val index: Int,
  val title: ContentWrappedText,
  val text: String,
  val backgroundColor: ContentColor,
  override val appearance: ContentAppearance,
) : ContentBlock, IContentAppearance {
  companion object {
    val mock = ContentBlockExperienceDescription(
      ContentBlockExperienceDescriptionDTO.mock
    )
  }

  /**
   * No id is taken from the transfer object, so every conversion gets a new random UUID.
   * Appearance is built from the whole transfer object, not from a single field.
   */
  constructor(dto: ContentBlockExperienceDescriptionDTO) : this(
    contentAlias = dto.contentAlias,
    index = dto.index,
    title = ContentWrappedText(dto.title),
    text = dto.text,
    backgroundColor = ContentColor(dto.backgroundColor),
    appearance = ContentAppearance(dto)
  )
}
