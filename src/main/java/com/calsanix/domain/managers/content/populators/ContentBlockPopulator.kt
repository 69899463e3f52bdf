/*
 * Contract turning a content block DTO D into its model M, where a null result means no block.
 */
package com.calsanix.domain.managers.content.populators

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.domain.model.contentBlocks.ContentBlock

interface ContentBlockPopulator<D : ContentBlockDTO, M : ContentBlock> {
    suspend fun populate(dto: D): M?
}
