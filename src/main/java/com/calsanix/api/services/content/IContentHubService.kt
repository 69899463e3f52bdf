/*
 * Contract for fetching app settings content for a culture, wrapped in ApiResult.
 */
package com.calsanix.api.services.content

import com.calsanix.api.services.content.dto.AppContentDTO
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture

interface IContentHubService {
    suspend fun getAppSettings(culture: Culture): ApiResult<AppContentDTO>
}
