/*
 * Lists the two kinds of shipping method a checkout can offer.
 */
package com.calsanix.domain.model.checkout

enum class AvailableShippingMethod {
    Delivery,
    DropPoint
}
