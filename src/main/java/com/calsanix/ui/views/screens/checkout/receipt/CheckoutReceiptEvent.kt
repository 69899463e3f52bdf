/*
 * Defines receipt-screen events; each instance gets a random UUID string id.
 */
package com.calsanix.ui.views.screens.checkout.receipt

import java.util.UUID

sealed class CheckoutReceiptEvent(private val id: String = UUID.randomUUID().toString()) {

    data object CheckedIfUserExistsEvent: CheckoutReceiptEvent()
}
