/*
 * Contract for looking up, by culture, the force-update version string as an ApiResult.
 */
package com.calsanix.api.services.forceUpdate

import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture

interface IForceUpdateService {
    suspend fun getForceUpdateVersion(culture: Culture): ApiResult<String>
}
