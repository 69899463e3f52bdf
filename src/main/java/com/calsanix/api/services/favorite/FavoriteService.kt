/*
 * Implements IFavoriteService on top of FavoriteApi. Every call runs on Dispatchers.IO through the
 * inherited withContextHandlingErrors, and the response() helper turns each Retrofit Response into
 * an ApiResult. add and remove build the same ToggleFavoriteParameter but send it in different
 * ways, and get strips the collection wrapper.
 */
package com.calsanix.api.services.favorite

import com.calsanix.api.services.BaseService
import com.calsanix.api.services.favorite.dto.FavoriteDTO
import com.calsanix.api.services.favorite.dto.IdentifiedFavoriteDTO
import com.calsanix.api.services.favorite.requestParameters.AppChannelParameter
import com.calsanix.api.services.favorite.requestParameters.ToggleFavoriteParameter
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.response

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

public class FavoriteService @Inject constructor(
    private val api: FavoriteApi
) : BaseService(), IFavoriteService {

    override suspend fun add(id: String, type: FavoriteDTO): ApiResult<Unit> = withContextHandlingErrors(
        Dispatchers.IO
    ) {
        // The identifier and type travel as the request body here, whereas remove sends the same
        // values as query parameters.
        api.add(
            ToggleFavoriteParameter(
                identifier = id,
                type = type
            )
        ).response()
    }

    override suspend fun get(): ApiResult<List<IdentifiedFavoriteDTO>> = withContextHandlingErrors(
        Dispatchers.IO
    ) {
        // AppChannelParameter is built with its defaults and flattened to a query map. On success
        // only the favorites list is kept, and an error result is passed back unchanged.
        when (val apiResult = api.get(AppChannelParameter().queryMap).response()) {
            is ApiResult.Success -> ApiResult.Success(data = apiResult.data.favorites)
            is ApiResult.Error -> apiResult
        }
    }

    override suspend fun remove(id: String, type: FavoriteDTO): ApiResult<Unit> = withContextHandlingErrors(
        Dispatchers.IO
    ) {
        // The DELETE endpoint takes a query map, so the parameter object is flattened through
        // queryMap rather than sent as a body.
        api.remove(
            ToggleFavoriteParameter(
                identifier = id,
                type = type
            ).queryMap
        ).response()
    }
}
