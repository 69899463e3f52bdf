/*
 * Request parameters for looking up inventory by variant SKUs, with the culture supplied through
 * Cultured.
 */
package com.calsanix.api.services.inventory.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class GetInventoryByVariantRequestParameter(
    override val culture: Culture,
    val skus: List<String>
) : Parameters, Cultured
