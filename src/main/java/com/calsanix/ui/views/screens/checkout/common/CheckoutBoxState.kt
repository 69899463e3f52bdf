/*
 * Lists the three states a checkout box can be shown in.
 */
package com.calsanix.ui.views.screens.checkout.common

enum class CheckoutBoxState {
    Editable,
    Filled,
    Disabled
}
