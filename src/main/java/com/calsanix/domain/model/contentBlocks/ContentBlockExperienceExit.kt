/*
 * Converts an exit-style content block with a title, text, an image and button text from its
 * transfer object into the domain model. The companion mock builds a fixed transfer object and
 * passes it through the secondary constructor, so it uses the same mapping as real data.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockExperienceExitDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance
import java.util.UUID

/**
 * The id defaults to a random UUID string, so two blocks built from the same data are not equal
 * under data-class equality.
 */
data class ContentBlockExperienceExit(
  override val id: String = UUID.randomUUID().toString(),
  override val contentAlias: String,
  override val index: Int,
  val title: ContentWrappedText,
  val text: String,
  val image: ContentImage,
  val buttonText: String,
  override val appearance: ContentAppearance,
) : ContentBlock, IContentAppearance {
  companion object {
    /**
     * This is built once, when the companion object is first accessed. Spacing and backgroundColor
     * are null, so the appearance mapping runs without those inputs.
     */
    val mock = ContentBlockExperienceExit(
      ContentBlockExperienceExitDTO(
        contentAlias = ContentAliasDTO.ExperienceExitBlock.rawValue,
        index = 1,
        title = "Invitér og gør en ven glad",
        text = "Det er altid bedre at lorum ipsum dolores " +
               "dolor sit amet con sectetur elit sed do eiusmod tempor.",
        icon = ContentImageDTO(
          url = "https://media-cdn.example/snparbw2/flowers-brown.png",
          focalPoint = ContentImageDTO.FocalPointDTO(left = 0.5, top = 0.5),
          height = 220,
          width = 148
        ),
        cta = "Invitér en ven",
        spacing = null,
        textContrast = ContentTextContrastDTO.Light,
        backgroundColor = null
      )
    )
  }

  /**
   * The transfer object's icon becomes image and cta becomes buttonText. The id is never copied,
   * so each call gets a new UUID.
   */
  constructor(dto: ContentBlockExperienceExitDTO) : this(
    contentAlias = dto.contentAlias,
    index = dto.index,
    title = ContentWrappedText(dto.title),
    text = dto.text,
    image = ContentImage(dto.icon),
    buttonText = dto.cta,
    appearance = ContentAppearance(dto),
  )
}
