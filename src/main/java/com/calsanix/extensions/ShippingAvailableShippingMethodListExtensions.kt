/*
 * Returns the list's first shipping option as the cheapest, or null for an empty list.
 */
package com.calsanix.extensions

import com.calsanix.domain.model.checkout.AvailableShippingMethod
import com.calsanix.domain.model.checkout.CheapestShipping
import com.calsanix.domain.model.checkout.Shipping

/**
 * This relies on list order: first() is taken without comparing prices, and its freeLimit goes
 * along with it.
 */
fun List<Shipping<AvailableShippingMethod>>.cheapestShipping() = if (this.isEmpty()) {
    null
} else {
    CheapestShipping(
        shipping = first(),
        freeLimit = first().freeLimit
    )
}
