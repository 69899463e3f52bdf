/*
 * Adds optional appearance settings to the content block contract, so any block implementing it
 * also exposes a background color string, spacing and text contrast that Moshi maps from
 * capitalized JSON keys.
 */
package com.calsanix.api.services.contentService.dto

import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

interface ContentAppearanceDTO: ContentBlockDTO {
  @Json(name = "BackgroundColor")
  val backgroundColor: String?
  
  @Json(name = "Spacing")
  val spacing: ContentSpacingDTO?
  
  /**
   * Background color, spacing and text contrast may each be absent.
   */
  @Json(name = "TextContrast")
  val textContrast: ContentTextContrastDTO?
}
