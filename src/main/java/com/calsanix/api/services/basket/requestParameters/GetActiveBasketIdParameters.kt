/*
 * Wraps a single basket id string as a Parameters value for requests.
 */
package com.calsanix.api.services.basket.requestParameters

import com.calsanix.api.services.helpers.Parameters

data class GetActiveBasketIdParameters(
    val currentBasketId: String = "00000000-0000-0000-0000-000000000000"
) : Parameters
