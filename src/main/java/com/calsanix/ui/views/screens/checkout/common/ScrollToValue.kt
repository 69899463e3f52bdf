/*
 * Picks a scroll target by string key or by checkout section.
 */
package com.calsanix.ui.views.screens.checkout.common

sealed class ScrollToValue {
    data class Key(val value: String) : ScrollToValue()
    data class ViewType(val value: CheckoutViewType, private val animated: Boolean) : ScrollToValue()
}
