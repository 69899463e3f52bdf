package com.calsanix.api.services.video

import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture

/**
 * Looks up data of videos shown in content.
 */
interface IVideoService {
    /**
     * id is the Vimeo video id and goes into the request path.
     */
    suspend fun vimeoThumbnailUrl(id: String, culture: Culture): ApiResult<String>
}
