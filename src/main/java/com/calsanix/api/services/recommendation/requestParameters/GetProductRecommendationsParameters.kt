/*
 * Immutable value holding one product recommendation request's inputs: a culture that overrides
 * Cultured's property, a content id, and a nullable block key and temporary id.
 */
package com.calsanix.api.services.recommendation.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class GetProductRecommendationsParameters (
    override val culture: Culture,
    val contentId: Int,
    val blockKey: String?,
    val temporaryId: String?
) : Parameters, Cultured
