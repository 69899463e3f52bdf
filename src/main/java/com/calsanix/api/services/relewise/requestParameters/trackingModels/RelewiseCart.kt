/*
 * Groups a user, subtotal, line items and basket data into a tracking payload tagged
 * RelewiseTrackingType.Cart, with name defaulting to "default".
 */
package com.calsanix.api.services.relewise.requestParameters.trackingModels

import com.calsanix.api.services.relewise.requestParameters.sharedModels.RelewiseUser

data class RelewiseCart(
    val user: RelewiseUser,
    val subtotal: RelewiseSubtotal,
    val lineItems: List<RelewiseLineItem>,
    val data: RelewiseData,
    val name: String = "default"
) : RelewiseTracking(RelewiseTrackingType.Cart)
