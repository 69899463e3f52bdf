/*
 * Converts optional top and bottom spacing from the content service into fixed domain sizes, using
 * Small as the default.
 */
package com.calsanix.domain.model.contentBlocks.reusable

import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO

data class ContentSpacing(val bottom: Spacing, val top: Spacing) {
  enum class Spacing {
    None,
    XSmall,
    Small,
    Medium,
    Large;

    companion object {
      /**
       * The when lists every DTO constant and null with no else branch, so a new DTO constant will
       * not compile until it is mapped here.
       */
      operator fun invoke(dto: ContentSpacingDTO.SpacingDTO?): Spacing = when (dto) {
        null -> Small // Missing spacing falls back to Small
        ContentSpacingDTO.SpacingDTO.None -> None
        ContentSpacingDTO.SpacingDTO.XSmall -> XSmall
        ContentSpacingDTO.SpacingDTO.Small -> Small
        ContentSpacingDTO.SpacingDTO.Medium -> Medium
        ContentSpacingDTO.SpacingDTO.Large -> Large
        ContentSpacingDTO.SpacingDTO.Unknown -> Small // Unknown spacing falls back to Small
      }
    }
  }

  companion object {
    /**
     * A null DTO gives Small on both edges, which differs from none below.
     */
    operator fun invoke(dto: ContentSpacingDTO?): ContentSpacing {
      val bottom = Spacing(dto?.bottom)
      val top = Spacing(dto?.top)

      return ContentSpacing(bottom = bottom, top = top)
    }

    /**
     * Zero spacing on both edges.
     */
    val none = ContentSpacing(bottom = Spacing.None, top = Spacing.None)
  }
}
