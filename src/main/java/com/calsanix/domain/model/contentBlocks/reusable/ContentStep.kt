/*
 * Builds a domain step with number, title, optional text and images from a ContentStepDTO; the
 * step number comes from the caller, not from the DTO.
 */
package com.calsanix.domain.model.contentBlocks.reusable

import com.calsanix.api.services.contentService.dto.reusable.ContentStepDTO
import com.calsanix.core.extensions.nullIfEmpty
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import java.util.UUID

data class ContentStep(
    val id: String = UUID.randomUUID().toString(),
    val number: Int?,
    val title: String,
    val text: String?,
    val images: ImmutableList<ContentImage>,
) {
    constructor(
        dto: ContentStepDTO,
        number: Int?,
    ) : this(
        number = number,
        title = dto.title,
        text = dto.text.nullIfEmpty(),
        images = dto.images.map(::ContentImage).toImmutableList(),
    )
}
