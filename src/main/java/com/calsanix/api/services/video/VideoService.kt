/*
 * Implements IVideoService by calling VideoApi on Dispatchers.IO inside BaseService's
 * withContextHandlingErrors, turning the Retrofit Response into an ApiResult through the
 * response() helper.
 */
package com.calsanix.api.services.video

import com.calsanix.api.services.BaseService
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.response
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class VideoService @Inject constructor(private val api: VideoApi) : BaseService(), IVideoService {

    override suspend fun vimeoThumbnailUrl(id: String, culture: Culture): ApiResult<String> =
        withContextHandlingErrors(Dispatchers.IO) {
            api.getVimeoThumbnailUrl(videoId = id, culture = culture).response()
        }
}
