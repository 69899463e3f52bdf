/*
 * Builds service requests from the caller's arguments plus values read from settings, calls the
 * shipping service and converts each response with toManagerResult. The combined lookup first
 * fetches shipping methods and returns early on error. It then starts one concurrent drop-point
 * request on the IO dispatcher for each method other than Delivery. A method whose drop-point
 * lookup fails, and every Delivery method, gets no entry in the resulting map.
 */
package com.calsanix.domain.managers.shipping

import com.calsanix.api.services.shipping.IShippingService
import com.calsanix.api.services.shipping.requestParameters.DroppointRequest
import com.calsanix.api.services.shipping.requestParameters.ShippingRequest
import com.calsanix.api.services.shipping.requestParameters.ShippingWithDroppointsRequest
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.extensions.toManagerResult
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.model.checkout.AvailableShippingMethod
import com.calsanix.domain.model.checkout.DropPoint
import com.calsanix.domain.model.checkout.Shipping
import com.calsanix.domain.model.settings.ISettings
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class ShippingManager @Inject constructor(
    private val shippingService: IShippingService,
    private val settings: ISettings
) : IShippingManager {

    override suspend fun getShippingMethods(postalCode: String?, priceClass: Int): ManagerResult<ImmutableList<Shipping<AvailableShippingMethod>>> {
        // Culture comes from settings.market and the basket id from settings, both read at call
        // time.
        val response = shippingService.getShippingMethods(
            request = ShippingRequest(
                postalCode = postalCode,
                priceClass = priceClass
            ),
            culture = Culture(settings.market),
            basketId = settings.basketId
        )

        // mapNotNull discards any element for which Shipping(...) yields null, so the list may be
        // shorter than the response.
        return response.toManagerResult { list ->
            list.mapNotNull { Shipping(it) }.toImmutableList()
        }
    }

    override suspend fun getDropPoints(
        countryCode: String,
        postalCode: String,
        shippingMethodId: String,
        city: String,
        street: String?
    ): ManagerResult<ImmutableList<DropPoint>> {
        // Unlike getShippingMethods, culture travels inside the request and no basket id is sent.
        val response  = shippingService.getDropPoints(
            request = DroppointRequest(
                countryCode = countryCode,
                postalCode = postalCode,
                shippingMethodId = shippingMethodId,
                city = city,
                street = street,
                culture = Culture(settings.market)
            )
        )

        return response.toManagerResult { it ->
            it.map { DropPoint(it) }.toImmutableList()
        }
    }

    override suspend fun getShippingMethodsWithDropPoints(
        countryCode: String,
        postalCode: String,
        city: String,
        street: String,
        priceClass: Int
    ): ManagerResult<Pair<ImmutableList<Shipping<AvailableShippingMethod>>?, ImmutableMap<String, ImmutableList<DropPoint>>?>> {

        // This request only carries address fields, which applyDropPoints reads back for each
        // per-method lookup.
        val request = ShippingWithDroppointsRequest(
            countryCode = countryCode,
            postalCode = postalCode,
            city = city,
            street = street,
            priceClass = priceClass,
            culture = Culture(settings.market)
        )

        // An error from the method lookup is returned unchanged, and no drop points are fetched.
        val shippingMethods: ImmutableList<Shipping<AvailableShippingMethod>> = when (val shipping = getShippingMethods(postalCode, priceClass)) {
            is ManagerResult.Success -> shipping.data
            is ManagerResult.Error -> return shipping
        }

        // Get drop points for shipping methods
        val shippingMethodsWithDropPoints: ImmutableMap<String, ImmutableList<DropPoint>> = fetchDropPoints(shippingMethods, request)

        // Both halves of the pair are non-null on this path, despite the nullable declared type.
        return ManagerResult.Success(Pair(shippingMethods, shippingMethodsWithDropPoints))
    }

    private suspend fun fetchDropPoints(
        shippingMethods: List<Shipping<AvailableShippingMethod>>,
        request: ShippingWithDroppointsRequest
    ): ImmutableMap<String, ImmutableList<DropPoint>> = withContext(Dispatchers.IO) {
        shippingMethods.map { shipping ->
            async {
                // Delivery methods produce null and are dropped by filterNotNull.
                if (shipping.method == AvailableShippingMethod.Delivery) {
                    return@async null
                }

                applyDropPoints(shipping, request)
            }
        }.awaitAll()
            .filterNotNull()
            .associate { (shipping, dropPoints) -> shipping.id to dropPoints.toImmutableList() }
            .toImmutableMap()
    }

    /**
     * Calls getDropPoints with the request's address and this method's id. An error becomes null,
     * so one failure does not fail the whole combined call.
     */
    private suspend fun applyDropPoints(shipping: Shipping<AvailableShippingMethod>, request: ShippingWithDroppointsRequest): Pair<Shipping<AvailableShippingMethod>, List<DropPoint>>? {
        return when (val result = getDropPoints(
            countryCode = request.countryCode,
            postalCode = request.postalCode,
            shippingMethodId = shipping.id,
            city = request.city,
            street = request.street
        )) {
            is ManagerResult.Success -> {
                Pair(shipping, result.data)
            }
            is ManagerResult.Error -> {
                null
            }
        }
    }
}
