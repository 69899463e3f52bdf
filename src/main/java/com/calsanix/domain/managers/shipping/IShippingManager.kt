/*
 * Declares suspending shipping lookups. One call gets methods for a postal code and price class,
 * and one gets drop points for a single method and address. A combined call returns the methods
 * together with drop-point lists keyed by method id.
 */
package com.calsanix.domain.managers.shipping

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.model.checkout.AvailableShippingMethod
import com.calsanix.domain.model.checkout.DropPoint
import com.calsanix.domain.model.checkout.Shipping
import kotlin.Pair
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

interface IShippingManager {
    /**
     * postalCode may be null here, although it is required in the other two lookups.
     */
    suspend fun getShippingMethods(
        postalCode: String?, priceClass: Int
    ): ManagerResult<ImmutableList<Shipping<AvailableShippingMethod>>>

    suspend fun getDropPoints(
        countryCode: String,
        postalCode: String,
        shippingMethodId: String,
        city: String,
        street: String?
    ): ManagerResult<ImmutableList<DropPoint>>

    /**
     * Both halves of the returned pair are nullable in the type, and street is required here
     * although getDropPoints accepts null.
     */
    suspend fun getShippingMethodsWithDropPoints(
        countryCode: String,
        postalCode: String,
        city: String,
        street: String,
        priceClass: Int
    ): ManagerResult<Pair<ImmutableList<Shipping<AvailableShippingMethod>>?, ImmutableMap<String, ImmutableList<DropPoint>>?>>
}
