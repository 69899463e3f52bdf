/*
 * Models the checkout shipping choice as either delivery to an address or pickup at a drop point.
 */
package com.calsanix.domain.model.checkout

import com.calsanix.domain.model.user.Address

sealed class SpecifiedShippingMethod {
    data class Delivery(val address: Address?) : SpecifiedShippingMethod()

    data class DropPoint(
        val dropPoint: com.calsanix.domain.model.checkout.DropPoint?,
        val method: AvailableShippingMethod,
        val dhlCustomNumber: String?,
    ) : SpecifiedShippingMethod()
}
