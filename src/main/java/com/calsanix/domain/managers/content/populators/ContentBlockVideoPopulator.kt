/*
 * Turns a video DTO into a video block by looking up its Vimeo thumbnail URL through the video
 * service, using the culture built from the current market. A failed lookup is logged as critical
 * and the block is still returned with a null thumbnail. This way a thumbnail error never drops
 * the video block itself.
 */
package com.calsanix.domain.managers.content.populators

import com.calsanix.api.services.contentService.dto.contentBlocks.ContentBlockVideoDTO
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.video.IVideoService
import com.calsanix.core.log.CriticalLog
import com.calsanix.core.log.Logger
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.model.contentBlocks.ContentBlockVideo
import com.calsanix.domain.model.settings.ISettings

internal class ContentBlockVideoPopulator(private val videoService: IVideoService, private val settings: ISettings): ContentBlockPopulator<ContentBlockVideoDTO, ContentBlockVideo> {

    override suspend fun populate(dto: ContentBlockVideoDTO): ContentBlockVideo {
        val vimeoThumbnailUrl = when(val thumbnailUrlResult = videoService.vimeoThumbnailUrl(dto.vimeoThumbnailId, Culture(settings.market))) {
            is ApiResult.Error -> {
                Logger.logCritical(CriticalLog("Error loading data for ContentBlockVideoPopulator: ${thumbnailUrlResult.errorMessage}"))
                // This return leaves populate from inside the when, so the error branch never
                // yields a value for vimeoThumbnailUrl.
                return ContentBlockVideo(dto, null)
            }
            is ApiResult.Success -> {
                thumbnailUrlResult.data
            }
        }

        return ContentBlockVideo(dto, vimeoThumbnailUrl)
    }

}
