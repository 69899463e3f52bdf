/*
 * Request parameters for looking up inventory by product ids, with the culture supplied through
 * Cultured.
 */
package com.calsanix.api.services.inventory.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class GetInventoryByProductRequestParameter(
    override val culture: Culture,
    val productIds: List<String>
) : Parameters, Cultured
