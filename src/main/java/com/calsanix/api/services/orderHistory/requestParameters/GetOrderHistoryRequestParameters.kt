/*
 * Request value for order history that holds only the culture, so any two with equal cultures
 * compare equal.
 */
package com.calsanix.api.services.orderHistory.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class GetOrderHistoryRequestParameters(
    override val culture: Culture,
) : Parameters, Cultured
