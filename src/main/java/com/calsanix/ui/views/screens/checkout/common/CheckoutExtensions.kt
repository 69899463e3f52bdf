/*
 * Turns a shipping entry holding a specified method into one holding the matching available method
 * kind, keeping only which kind it was.
 */
package com.calsanix.ui.views.screens.checkout.common

import com.calsanix.domain.model.checkout.AvailableShippingMethod
import com.calsanix.domain.model.checkout.Shipping
import com.calsanix.domain.model.checkout.SpecifiedShippingMethod

internal fun Shipping<SpecifiedShippingMethod>.mapToAvailableShipping() : Shipping<AvailableShippingMethod> {
    // This when has no else, so a new SpecifiedShippingMethod subtype will not compile here until
    // it is mapped.
    val mappedMethod :AvailableShippingMethod = when (method) {
        is SpecifiedShippingMethod.Delivery -> AvailableShippingMethod.Delivery
        is SpecifiedShippingMethod.DropPoint -> AvailableShippingMethod.DropPoint
    }

    return this.replacing(
        method = mappedMethod
    )
}
