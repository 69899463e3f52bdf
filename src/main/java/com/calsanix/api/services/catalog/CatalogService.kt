/*
 * Serves nested categories and rooms for a culture, answering from a separate in-memory Guava
 * cache per type when it can and otherwise calling CatalogApi inside BaseService's
 * withContextHandlingErrors on Dispatchers.IO. Each method builds its query map from a
 * request-parameters object and converts the Retrofit response to an ApiResult. It caches only
 * successful lists, keyed by culture, for five minutes after writing.
 */
package com.calsanix.api.services.catalog

import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import com.calsanix.api.services.BaseService
import com.calsanix.api.services.catalog.dto.CategoryDTO
import com.calsanix.api.services.catalog.dto.RoomDTO
import com.calsanix.api.services.catalog.requestParameters.GetCategoriesRequestParameters
import com.calsanix.api.services.catalog.requestParameters.GetRoomsRequestParameters
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.response
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.TimeUnit

class CatalogService @Inject constructor(private val api: CatalogApi) : BaseService(), ICatalogService {

    private fun categoriesCacheKey(culture: Culture) = "CategoriesCacheKey-$culture"
    /**
     * Holds at most one entry, so asking for a second culture, e.g. en then fr, evicts the first,
     * and a later en call fetches again.
     */
    private val cachedCategories: Cache<String, List<CategoryDTO>> =
            CacheBuilder.newBuilder()
                    .maximumSize(1)
                    .expireAfterWrite(5, TimeUnit.MINUTES)
                    .build()

    private fun roomsCacheKey(culture: Culture) = "RoomsCacheKey-$culture"
    /**
     * Same single-entry, five-minute rule as the category cache, kept apart so rooms and
     * categories never evict each other.
     */
    private val cachedRooms: Cache<String, List<RoomDTO>> =
            CacheBuilder.newBuilder()
                    .maximumSize(1)
                    .expireAfterWrite(5, TimeUnit.MINUTES)
                    .build()

    override suspend fun getNestedCategories(culture: Culture): ApiResult<List<CategoryDTO>> {
        val cachedValue = cachedCategories.getIfPresent(categoriesCacheKey(culture))

        // A hit returns at once, with no request and no dispatcher switch.
        if (cachedValue != null) {
            return ApiResult.Success(cachedValue)
        }

        // Errors are returned without caching, so the next call for that culture goes to the
        // network again.
        return withContextHandlingErrors(Dispatchers.IO) {
            // Prepare request parameters
            val requestParameters = GetCategoriesRequestParameters(culture)

            // Fetch categories
            val response = api
                    .getNestedCategories(requestParameters.queryMap)
                    .response()

            // Cache categories
            return@withContextHandlingErrors when (response) {
                is ApiResult.Error -> response
                is ApiResult.Success -> {
                    val categories = response.data
                    // The entry expires five minutes after this put, however often it is read.
                    cachedCategories.put(categoriesCacheKey(culture), categories)
                    ApiResult.Success(categories as List<CategoryDTO>)
                }
            }
        }
    }

    override suspend fun getRooms(culture: Culture): ApiResult<List<RoomDTO>> {
        val cachedValue = cachedRooms.getIfPresent(roomsCacheKey(culture))

        if (cachedValue != null) {
            return ApiResult.Success(cachedValue)
        }

        return withContextHandlingErrors(Dispatchers.IO) {
            // Prepare request parameters
            val requestParameters = GetRoomsRequestParameters(culture)

            // Fetch rooms
            val response = api
                    .getRooms(requestParameters.queryMap)
                    .response()

            // Cache rooms
            return@withContextHandlingErrors when (response) {
                is ApiResult.Error -> response
                is ApiResult.Success -> {
                    val categories = response.data
                    // Stored under the same culture-specific key that the lookup at the top of
                    // this method reads.
                    cachedRooms.put(roomsCacheKey(culture), categories)
                    ApiResult.Success(categories as List<RoomDTO>)
                }
            }
        }
    }
}
