/*
 * Carries the single flag that blanks the stored address fields when the edit-address screen
 * opens.
 */
package com.calsanix.ui.views.screens.checkout.editDeliveryAddress

data class CheckoutEditDeliveryAddressScreenNavArgs(
    val inputNewAddress: Boolean
)
