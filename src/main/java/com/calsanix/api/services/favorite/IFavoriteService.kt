package com.calsanix.api.services.favorite

import com.calsanix.api.services.favorite.dto.FavoriteDTO
import com.calsanix.api.services.favorite.dto.IdentifiedFavoriteDTO
import com.calsanix.api.services.helpers.ApiResult

/**
 * Every call returns an ApiResult, so callers check for Success or Error rather than catching
 * exceptions.
 */
public interface IFavoriteService {

    /**
     * Adds a favorite
     * @param id Thumbcode
     * @param type Favorite type
     *
     * @return Result
     */
    public suspend fun add(id: String, type: FavoriteDTO): ApiResult<Unit>

    /**
     * Gets all favorites
     *
     * @return List of identified favorite items
     */
    public suspend fun get(): ApiResult<List<IdentifiedFavoriteDTO>>

    /**
     * Removes a favorite
     * @param id Thumbcode
     * @param type Favorite type
     *
     * @return Result
     */
    public suspend fun remove(id: String, type: FavoriteDTO): ApiResult<Unit>
}
