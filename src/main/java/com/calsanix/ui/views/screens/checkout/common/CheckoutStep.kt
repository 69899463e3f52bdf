/*
 * Names the three checkout steps in order, numbered 1 to 3.
 */
package com.calsanix.ui.views.screens.checkout.common

enum class CheckoutStep(val rawValue: Int) {
    Information(1),
    Delivery(2),
    Payment(3)
}
