/*
 * Numbers the checkout steps from 1 to 4, in the order they are declared.
 */
package com.calsanix.domain.model.tracking

enum class CheckoutStepTrack(val step: Int) {
    Basket(1),
    Information(2),
    Delivery(3),
    Payment(4),
}
