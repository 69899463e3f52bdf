/*
 * Contract for fetching the culture-specific disclaimer, optionally bypassing any cache, and for
 * clearing cached copies.
 */
package com.calsanix.api.services.disclaimer

import com.calsanix.api.services.disclaimer.dto.DisclaimerDTO
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture

interface IDisclaimerService {
    suspend fun getDisclaimer(forceUpdate: Boolean, culture: Culture): ApiResult<DisclaimerDTO>

    fun resetCache()
}
