/*
 * Immutable value holding a culture that overrides Cultured's property, plus a nullable list of
 * skus and a nullable temporary id.
 */
package com.calsanix.api.services.recommendation.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class GetSimilarProductRecommendationsForShoppingListParameters(
    override val culture: Culture,
    val skus: List<String>?,
    val temporaryId: String?,
) : Parameters, Cultured
