/*
 * Holds a recommended-version banner content block in domain form, filled from its DTO by copying
 * each field one to one. As a ContentBlock it carries an id, alias and index beside the banner's
 * title, text, background colour, download label and link.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockRecommendedVersionBannerDTO
import java.util.UUID

data class ContentBlockRecommendedVersionBanner(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val recommendationBannerTitle: String,
    val recommendationBannerText: String,
    val recommendationBannerBackgroundColor: String,
    val recommendationBannerDownloadText: String,
    val downloadLink: String
) : ContentBlock {

    /**
     * The DTO's id is not read here, so each conversion gets a new random UUID from the default.
     */
    constructor(dto: ContentBlockRecommendedVersionBannerDTO) : this(
        contentAlias = dto.contentAlias,
        index = dto.index,
        recommendationBannerTitle = dto.recommendationBannerTitle,
        recommendationBannerText = dto.recommendationBannerText,
        recommendationBannerBackgroundColor = dto.recommendationBannerBackgroundColor,
        recommendationBannerDownloadText = dto.recommendationBannerDownloadText,
        downloadLink = dto.downloadLink
    )

    companion object {
        val mock1 = ContentBlockRecommendedVersionBanner(
            ContentBlockRecommendedVersionBannerDTO.mock1
        )
    }

}
