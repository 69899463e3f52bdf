/*
 * Navigation arguments for the business delivery address editing screen.
 */
package com.calsanix.ui.views.screens.checkout.editBusinessDeliveryAddress

data class CheckoutEditBusinessDeliveryAddressScreenNavArgs(
    val inputNewAddress: Boolean,
)
