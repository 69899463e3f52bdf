/*
 * Domain model for a video content block, built from its DTO through the secondary constructor.
 * The thumbnail URL is passed in by the caller next to the DTO, while the thumbnail id comes from
 * the DTO's vimeoThumbnailId. Title, link and appearance are converted by their reusable types.
 */
package com.calsanix.domain.model.contentBlocks

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockVideoDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.domain.model.contentBlocks.reusable.ContentAppearance
import com.calsanix.domain.model.contentBlocks.reusable.ContentColor
import com.calsanix.domain.model.contentBlocks.reusable.ContentLink
import com.calsanix.domain.model.contentBlocks.reusable.ContentSpacing
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.domain.model.contentBlocks.reusable.ContentWrappedText
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance

import java.util.UUID

/**
 * Title, subtitle, text and link are nullable. videoThumbnailUrl defaults to null, whereas
 * videoThumbnailId must always be given.
 */
data class ContentBlockVideo(
    override val id: String = UUID.randomUUID().toString(),
    override val contentAlias: String,
    override val index: Int,
    val videoUrl: String,
    val videoThumbnailUrl: String? = null,
    val videoThumbnailId: String,
    val title: ContentWrappedText?,
    val subtitle: String?,
    val text: String?,
    val link: ContentLink?,
    override val appearance: ContentAppearance
) :  ContentBlock, IContentAppearance {
    /**
     * The result of ContentLink(from.link) goes straight into the nullable link field, so unlike
     * ContentBlockTwoLinks the mapping never aborts on the link. The id is not passed, so each
     * call gets a new UUID.
     */
    constructor(from: ContentBlockVideoDTO, videoThumbnailUrl: String?) : this(
        contentAlias = from.contentAlias,
        index = from.index,
        videoUrl = from.videoUrl,
        videoThumbnailUrl = videoThumbnailUrl,
        videoThumbnailId = from.vimeoThumbnailId,
        title = ContentWrappedText(from.title),
        subtitle = from.supplementaryTitle,
        text = from.text,
        link = ContentLink(from.link),
        appearance = ContentAppearance(from)
    )

    /**
     * mock1 omits videoThumbnailUrl, so it covers the null-thumbnail case with only
     * videoThumbnailId set.
     */
    companion object {
        // region Mocks
        val mock1 = ContentBlockVideo(
            contentAlias = ContentAliasDTO.VideoBlock.rawValue,
            index = 1,
            videoUrl = "https://player.vimeo.com/progressive_redirect/playback/743359385/rendition/1080p/file.mp4?loc=external&signature=YOUR_SIGNATURE",
            videoThumbnailId = "743359385",
            title = ContentWrappedText.mock5,
            subtitle = "Til strandturen",
            text = "Lorum ipsum som at den her dolores som også kan hentes i butikken",
            link = ContentLink(
                id = 1,
                type = ContentLink.LinkType.Campaign,
                label = "df"
            ),
            appearance = ContentAppearance (
                spacing = ContentSpacing.none,
                textContrast = ContentTextContrast.Dark,
                backgroundColor = ContentColor.defaultBackground
            )
        )
        // endregion
    }
}
