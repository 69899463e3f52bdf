/*
 * Turns a title-and-text DTO into a section, storing the DTO's text as body under a new random id.
 */
package com.calsanix.domain.model.contentBlocks.reusable

import com.calsanix.api.services.contentService.dto.contentBlocks.TitleAndTextItemDTO

data class ContentSection(val id: String = java.util.UUID.randomUUID().toString(), val title: String, val body: String) {
  constructor(dto: TitleAndTextItemDTO) : this(title = dto.title, body = dto.text)
}
