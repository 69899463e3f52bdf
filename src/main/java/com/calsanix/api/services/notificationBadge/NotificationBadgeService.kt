/*
 * Serves the news timestamp for each culture from a short-lived in-memory cache and calls the API
 * only when the cache misses. A successful fetch is stored under a key built from the culture.
 * Errors are passed back without being cached, so the next call tries the API again.
 */
package com.calsanix.api.services.notificationBadge

import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import com.calsanix.api.services.BaseService
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.response

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers

import org.threeten.bp.LocalDateTime

@Singleton
class NotificationBadgeService @Inject constructor(
    private val api: NotificationBadgeApi
) : BaseService(), INotificationBadgeService {
    /**
     * Holds at most one entry, so asking for a different culture replaces the cached one. Entries
     * expire five minutes after they are written.
     */
    private var cache: Cache<String, LocalDateTime> = CacheBuilder.newBuilder().maximumSize(1).expireAfterWrite(5, TimeUnit.MINUTES).build<String, LocalDateTime>()

    private fun newsCacheKey(culture: Culture) = "NewsCacheKey-$culture"

    override suspend fun news(culture: Culture): ApiResult<LocalDateTime> {
        // A cache hit returns at once, without switching dispatchers.
        cache.getIfPresent(newsCacheKey(culture))?.let {
            return ApiResult.Success(it)
        }
        return withContextHandlingErrors(Dispatchers.IO) {
            when (val news = api.getNews(culture).response()) {
                is ApiResult.Error -> news
                is ApiResult.Success -> {
                    cache.put(newsCacheKey(culture), news.data)
                    ApiResult.Success(news.data)
                }
            }
        }
    }
}
