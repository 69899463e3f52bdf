/*
 * Lists the tracking event kinds, each with a raw string equal to its Moshi @Json name.
 */
package com.calsanix.api.services.relewise.requestParameters.trackingModels

import com.squareup.moshi.Json

enum class RelewiseTrackingType(val rawValue: String) {
    @Json(name = "productCategoryView")
    ProductCategoryView("productCategoryView"),

    @Json(name = "productView")
    ProductView("productView"),

    @Json(name = "cart")
    Cart("cart"),

    @Json(name = "order")
    Order("order"),

    @Json(name = "userUpdate")
    UserUpdate("userUpdate");

    companion object {
        /**
         * Calling RelewiseTrackingType("cart") returns Cart; an unknown string returns null.
         */
        operator fun invoke(rawValue: String) = entries.find { it.rawValue == rawValue }
    }
}
