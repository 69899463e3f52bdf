/*
 * Holds the basket id, total cost and line items that trackCart and trackOrder take.
 */
package com.calsanix.api.services.relewise

import com.calsanix.api.services.relewise.requestParameters.trackingModels.RelewiseLineItem

data class RelewiseBasket(
    val basketId: String,
    val totalContentCost: Double,
    val lineItems: List<RelewiseLineItem>
)
