/*
 * Wraps one temporary id string as a Parameters value.
 */
package com.calsanix.api.services.basket.requestParameters

import com.calsanix.api.services.helpers.Parameters

data class GetBasketRecommendationsIdOnlyRequestParameters(
    val temporaryId: String = ""
) : Parameters
