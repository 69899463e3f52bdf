package com.calsanix.api.services.product.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

/**
 * Get products by skus request parameters.
 *
 * @property skus List of skus to retrieve.
 */
data class GetBySkusRequestParameters(
    override val culture: Culture,
    val skus: List<String>,
) : Parameters, Cultured
