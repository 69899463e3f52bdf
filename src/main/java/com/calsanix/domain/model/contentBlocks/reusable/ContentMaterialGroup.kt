/*
 * Converts a material group from the content service into a domain model, keeping the DTO's
 * material order. The group and each material get a new random UUID id on construction, so
 * converting the same DTO twice gives objects that are not equal.
 */
package com.calsanix.domain.model.contentBlocks.reusable

import com.calsanix.api.services.contentService.dto.reusable.ContentMaterialGroupDTO
import com.calsanix.core.extensions.nullIfEmpty
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class ContentMaterialGroup(val id: String = java.util.UUID.randomUUID().toString(), val title: ContentWrappedText?, val materials: ImmutableList<Material>) {

  data class Material(val id: String = java.util.UUID.randomUUID().toString(), val name: String, val unit: String?, val quantity: Double?) {
    constructor(dto: ContentMaterialGroupDTO.MaterialDTO) : this(name = dto.name, unit = dto.unit, quantity = dto.quantity)
  }

  /**
   * The DTO title passes through nullIfEmpty before it is wrapped.
   */
  constructor(dto: ContentMaterialGroupDTO) : this(title = ContentWrappedText(dto.title?.nullIfEmpty()), materials = dto.materials.map { Material(it) }.toImmutableList())
}
