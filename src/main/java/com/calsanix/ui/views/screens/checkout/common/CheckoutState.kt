/*
 * Gathers all checkout screen state: the information, delivery and payment sections, validation
 * error integers, the market and basket, and login, loading and order-count values. Only market
 * and basket have no defaults and must be supplied.
 */
package com.calsanix.ui.views.screens.checkout.common

import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.user.Market

import kotlinx.collections.immutable.ImmutableList

data class CheckoutState(
	val information: CheckoutInformationState = CheckoutInformationState(),
	val delivery: CheckoutDeliveryState = CheckoutDeliveryState(),
	val payment: CheckoutPaymentState = CheckoutPaymentState(),
	val validationErrors: ImmutableList<Int> = emptyImmutableList(),
	val market: Market,
	val basket: Basket,
	val isLoggedIn: Boolean = false,
	val loading: Boolean = false,
	val orderCount: Int = 0,
) {
	companion object {
		private val mock1 = CheckoutState(
			market = Market.denmark,
			basket = Basket.mock5,
		)
	}
}
