/*
 * Describes a completed order event with its user, subtotal, line items and tracking number,
 * tagged with the order tracking type.
 */
package com.calsanix.api.services.relewise.requestParameters.trackingModels

import com.calsanix.api.services.relewise.requestParameters.sharedModels.RelewiseUser

data class RelewiseOrder(val user: RelewiseUser,
                         val subtotal: RelewiseSubtotal,
                         val lineItems: List<RelewiseLineItem>,
                         val trackingNumber: String,
                         val cartName: String = "default",
                         val channel:String,
                         val subChannel:String
): RelewiseTracking(RelewiseTrackingType.Order) {
    /**
     * Four-argument shortcut that uses named arguments to skip cartName, so it stays "default",
     * while channel and subChannel become "App" and "Android".
     */
    constructor(user: RelewiseUser,
                subtotal: RelewiseSubtotal,
                lineItems: List<RelewiseLineItem>,
                trackingNumber: String
    ) : this(user, subtotal, lineItems, trackingNumber, channel = "App", subChannel = "Android")
}
