/*
 * Lists the four checkout sections that a scroll target can name.
 */
package com.calsanix.ui.views.screens.checkout.common

enum class CheckoutViewType {
    OrderDetails,
    Delivery,
    Information,
    Payment
}
