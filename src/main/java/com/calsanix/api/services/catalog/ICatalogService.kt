/*
 * Contract for reading the catalog per culture, with both calls wrapping their lists in ApiResult;
 * CatalogService implements it with short-lived caching.
 */
package com.calsanix.api.services.catalog

import com.calsanix.api.services.catalog.dto.CategoryDTO
import com.calsanix.api.services.catalog.dto.RoomDTO
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture

interface ICatalogService {
    suspend fun getNestedCategories(culture: Culture): ApiResult<List<CategoryDTO>>

    suspend fun getRooms(culture: Culture): ApiResult<List<RoomDTO>>
}
