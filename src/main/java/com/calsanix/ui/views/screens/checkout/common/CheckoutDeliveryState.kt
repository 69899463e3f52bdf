/*
 * Holds the immutable UI state of the checkout delivery step. This covers the box state, the
 * available and chosen shipping methods, drop points and per-key drop point and address
 * selections, loading and error flags, and shipping price figures. Collections use kotlinx
 * immutable types, so an update builds a new instance.
 */
package com.calsanix.ui.views.screens.checkout.common

import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.core.extensions.emptyImmutableMap
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.model.checkout.AvailableShippingMethod
import com.calsanix.domain.model.checkout.CheapestFreeShipping
import com.calsanix.domain.model.checkout.DropPoint
import com.calsanix.domain.model.checkout.Shipping
import com.calsanix.domain.model.checkout.SpecifiedShippingMethod
import com.calsanix.domain.model.user.Address

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

/**
 * Every property has a default, so CheckoutDeliveryState() is a Disabled box with nothing listed
 * or selected, deliveryIndex 0, isValid true and isLoading false.
 */
data class CheckoutDeliveryState(
    val state: CheckoutBoxState = CheckoutBoxState.Disabled,
    val selectedShippingMethod: Shipping<SpecifiedShippingMethod>? = null,
    val upsertedShippingMethod: Shipping<SpecifiedShippingMethod>? = null,
    val deliveryIndex: Int = 0,
    val isValid: Boolean = true,
    val billingAddress: Address? = null,
    val shippingMethods: ImmutableList<Shipping<AvailableShippingMethod>> = emptyImmutableList(),
    val dropPoints: ImmutableMap<String, ImmutableList<DropPoint>> = emptyImmutableMap(),
    val dropPointSelections: ImmutableMap<String, DropPoint> = emptyImmutableMap(),
    val addressSelections: ImmutableMap<String, Address> = emptyImmutableMap(),
    val isLoading: Boolean = false,
    val errorLoadingDropPoints: Boolean = false,
    val dhlCustomerNumber: String? = null,
    val shippingPrice: Double? = null,
    val shippingFreeLimit: Double? = null,
    val cheapestShipping: CheapestFreeShipping? = null
) {
    companion object {
        /**
         * mock1 lists one available method but selects none, while mock2 and mock3 select a method
         * and list none; every other field keeps its default.
         */
        val mock1 = CheckoutDeliveryState(
            shippingMethods = immutableListOf(Shipping.mock1)
        )

        val mock2 = CheckoutDeliveryState(
            selectedShippingMethod = Shipping.mock5
        )

        val mock3 = CheckoutDeliveryState(
            selectedShippingMethod = Shipping.mock7
        )
    }
}
