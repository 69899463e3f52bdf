/*
 * Serves the disclaimer through a small in-memory cache in front of DisclaimerApi. A cached entry
 * for the requested culture is returned directly. Otherwise the API is called on the IO dispatcher
 * inside withContextHandlingErrors, and only a successful result is stored. Errors are passed back
 * unchanged and are never cached.
 */
package com.calsanix.api.services.disclaimer

import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import com.calsanix.api.services.BaseService
import com.calsanix.api.services.disclaimer.dto.DisclaimerDTO
import com.calsanix.api.services.disclaimer.requestParameters.GetDisclaimerRequestParameters
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.response
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.TimeUnit

class DisclaimerService @Inject constructor(private val api: DisclaimerApi) : BaseService(), IDisclaimerService {
    /**
     * Holds at most one entry, so fetching for a second culture can evict the first. Entries
     * expire five minutes after being written.
     */
    private val cachedDisclaimer: Cache<String, DisclaimerDTO> = CacheBuilder.newBuilder()
        .maximumSize(1)
        .expireAfterWrite(5, TimeUnit.MINUTES)
        .build()

    /**
     * The culture's string form is embedded in the key, so each culture maps to its own entry.
     */
    private fun disclaimerCacheKey(culture: Culture?) = "DisclaimerCacheKey-$culture"
    override suspend fun getDisclaimer(
        forceUpdate: Boolean,
        culture: Culture
    ): ApiResult<DisclaimerDTO> {
        // Clearing before the lookup means a forced update skips the cache and always makes the
        // API call.
        if (forceUpdate) {
            cachedDisclaimer.invalidateAll()
        }

        cachedDisclaimer.getIfPresent(disclaimerCacheKey(culture))?.also {
            return ApiResult.Success(it)
        }

        return withContextHandlingErrors(Dispatchers.IO) {
            val parameters = GetDisclaimerRequestParameters(culture)
            val r = api.getDisclaimer(parameters.queryMap).response()
            when (r) {
                is ApiResult.Success -> {
                    cachedDisclaimer.put(disclaimerCacheKey(culture), r.data)
                    ApiResult.Success(r.data)
                }
                is ApiResult.Error -> r
            }
        }
    }

    override fun resetCache() {
        cachedDisclaimer.invalidateAll()
    }
}
