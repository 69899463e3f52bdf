package com.calsanix.api.services.product.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

/**
 * Get products by ids request parameters.
 *
 * @property ids List of product ids to retrieve.
 */
data class GetByIdsRequestParameters(
    override val culture: Culture,
    val ids: List<String>,
) : Parameters, Cultured
