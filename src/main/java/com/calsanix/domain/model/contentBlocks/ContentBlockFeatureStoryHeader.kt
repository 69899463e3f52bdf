/*
 * Maps a feature-story header DTO into a domain block with a wrapped title, an optional signature,
 * a required image, a text contrast and a background color, converting each DTO field through its
 * reusable content type.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockFeatureStoryHeaderDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentColor
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText

import java.util.UUID

data class ContentBlockFeatureStoryHeader(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val title: ContentWrappedText,
    val signature: String?,
    val image: ContentImage,
    val textContrast: ContentTextContrast,
    val backgroundColor: ContentColor
): ContentBlock {
    /**
     * Unlike the footer, the image is built with the ContentImage constructor, so the field is
     * never null. The signature is passed through unchanged, null included. The mock is mapped
     * from the DTO mock, so its id is random.
     */
    constructor(dto: ContentBlockFeatureStoryHeaderDTO) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        title = ContentWrappedText.invoke(dto.title),
        signature = dto.signature,
        image = ContentImage(dto.image),
        textContrast = ContentTextContrast(dto.textContrast),
        backgroundColor = ContentColor(dto.backgroundColor, ContentColor.defaultBackground)
    )

    companion object {
        val mock = ContentBlockFeatureStoryHeader(ContentBlockFeatureStoryHeaderDTO.mock1)
    }
}
