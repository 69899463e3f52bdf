/*
 * Fetches force-update info for a culture through ForceUpdateApi and keeps only the Android
 * version string.
 */
package com.calsanix.api.services.forceUpdate

import com.calsanix.api.services.BaseService
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.response
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class ForceUpdateService @Inject constructor(private val api: ForceUpdateApi) : BaseService(), IForceUpdateService {

    /**
     * Runs on Dispatchers.IO inside BaseService's withContextHandlingErrors.
     */
    override suspend fun getForceUpdateVersion(culture: Culture): ApiResult<String> = withContextHandlingErrors(Dispatchers.IO) {
        // An Error from response() passes through unchanged; on Success only the android field is
        // kept, wrapped in a new Success.
        when (val result = api.getForceUpdateInfo(culture).response()) {
            is ApiResult.Error -> result
            is ApiResult.Success -> ApiResult.Success(result.data.android)
        }
    }
}
