/*
 * Request parameters that pick out one favorite by its identifier and FavoriteDTO kind.
 */
package com.calsanix.api.services.favorite.requestParameters

import com.calsanix.api.services.favorite.dto.FavoriteDTO
import com.calsanix.api.services.helpers.Parameters

data class ToggleFavoriteParameter(
    val identifier: String,
    val type: FavoriteDTO
) : Parameters
