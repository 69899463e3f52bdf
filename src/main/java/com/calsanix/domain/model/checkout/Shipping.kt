/*
 * Models one shipping option, generic over the method it carries: AvailableShippingMethod, which
 * only says drop point or delivery, or SpecifiedShippingMethod, which adds the drop point, post
 * number or delivery address. Two invoke factories build these from API DTOs and use the DTO's
 * dropPoint and warehousePickup flags to pick the method. The dropPoint flag is not stored itself;
 * only the method type reflects it. Both factories return null for flag combinations they cannot
 * map. replacing swaps the method while keeping every other field.
 */
package com.calsanix.domain.model.checkout

import com.calsanix.api.services.reusableDto.AddressDTO
import com.calsanix.api.services.reusableDto.ShippingDTO
import com.calsanix.api.services.reusableDto.ShippingMethodDTO
import com.calsanix.core.extensions.nullIfEmpty
import com.calsanix.domain.model.user.Address

import kotlinx.collections.immutable.toImmutableList

/**
 * The factories fill fullName and friendlyName from name when the DTO lacks them, so these are
 * non-null even when the DTO leaves them out.
 */
data class Shipping<Method>(
    val id: String,
    val name: String,
    val fullName: String,
    val price: Double,
    val businessDelivery: Boolean,
    val storePickup: Boolean,
    val warehousePickup: Boolean,
    val deliveryTimeDescription: String?,
    val freeLimit: Double?,
    val method: Method,
    val logoUrl: String?,
    /** e.g. "DHL Packstation" instead of "DHL Packstation (DE)" */
    val friendlyName: String,
    val requiresPostNumber: Boolean,
) {
    /** Copies every field except the method, which is replaced by the given one. */
    fun <NewMethod> replacing(method: NewMethod): Shipping<NewMethod> = Shipping(
        id = id,
        name = name,
        fullName = fullName,
        price = price,
        businessDelivery = businessDelivery,
        freeLimit = freeLimit,
        storePickup = storePickup,
        warehousePickup = warehousePickup,
        deliveryTimeDescription = deliveryTimeDescription,
        method = method,
        logoUrl = logoUrl,
        friendlyName = friendlyName,
        requiresPostNumber = requiresPostNumber,
    )

    companion object {
        // Returns null when the DTO has no shippingMethod or when the flags and available data fit
        // none of the three branches below.
        operator fun invoke(
            dto: ShippingDTO,
            address: AddressDTO?,
        ): Shipping<SpecifiedShippingMethod>? {
            val shippingMethod = dto.shippingMethod ?: return null
            val dropPointDto = dto.dropPoint
            return Shipping(
                shippingMethod.id,
                shippingMethod.name,
                shippingMethod.fullName ?: shippingMethod.name,
                shippingMethod.price,
                shippingMethod.businessDelivery,
                shippingMethod.storePickup,
                shippingMethod.warehousePickup,
                shippingMethod.deliveryTimeDescription.nullIfEmpty(),
                shippingMethod.freeLimit,
                when {
                    // This branch needs both the flag and an actual drop point. A drop-point
                    // method with a null dropPoint matches no branch, and the call returns null.
                    // Missing opening hours become an empty list, while simple opening hours stay
                    // null.
                    shippingMethod.dropPoint && !shippingMethod.warehousePickup && dropPointDto != null -> {
                        DropPoint(
                            dropPointDto.id,
                            Address(dropPointDto.address),
                            dropPointDto.latitude,
                            dropPointDto.longitude,
                            dropPointDto.routingCode,
                            dropPointDto.depot,
                            dropPointDto.distance,
                            dropPointDto.distanceFormatted,
                            dropPointDto.openingHours.orEmpty().map { OpeningHour(it) }.toImmutableList(),
                            dropPointDto.simpleOpeningHours?.map { SimpleOpeningHour(it) }?.toImmutableList(),
                        ).let { SpecifiedShippingMethod.DropPoint(it, AvailableShippingMethod.DropPoint, dto.dhlPostNumber) }
                    }
                    // Warehouse pickup is modelled as a drop point with no location. For example,
                    // dropPoint=false and warehousePickup=true give
                    // SpecifiedShippingMethod.DropPoint(null, …), which carries only the post
                    // number.
                    !shippingMethod.dropPoint && shippingMethod.warehousePickup -> {
                        SpecifiedShippingMethod.DropPoint(null, AvailableShippingMethod.DropPoint, dto.dhlPostNumber)
                    }
                    // Delivery needs an address. If the address is null, or both flags are true,
                    // control reaches else, whose return leaves invoke before any Shipping is
                    // built.
                    !shippingMethod.dropPoint && address != null -> {
                        SpecifiedShippingMethod.Delivery(Address(address))
                    }
                    else -> return null
                },
                shippingMethod.logoUrl,
                shippingMethod.friendlyName ?: shippingMethod.name,
                shippingMethod.requiresPostNumber,
            )
        }

        operator fun invoke(
            dto: ShippingMethodDTO
        ): Shipping<AvailableShippingMethod>? {
            return Shipping(
            dto.id,
            dto.name,
            dto.fullName ?: dto.name,
            dto.price,
            dto.businessDelivery,
            dto.storePickup,
            dto.warehousePickup,
            dto.deliveryTimeDescription.nullIfEmpty(),
            dto.freeLimit,
            when(dto.dropPoint to dto.warehousePickup) {
                // The pair is (dropPoint, warehousePickup). (true, false) and (false, true) both
                // give DropPoint, which matches the other factory, where warehouse pickup is also
                // a drop point.
                true to false, false to true -> AvailableShippingMethod.DropPoint
                // (true, true) falls to else and returns null, as in the other factory.
                false to false -> AvailableShippingMethod.Delivery
                else -> return null
            },
            dto.logoUrl,
            dto.friendlyName ?: dto.name,
            dto.requiresPostNumber,
        )
        }

        // warehousePickup is true here, and the DropPoint method agrees with how the factories map
        // that flag.
        val empty = Shipping(
            "",
            "",
            "",
            0.0,
            false,
            false,
            true,
            "Forventet leveringstid fra ordreafgivelse er 1-3 hverdage",
            null,
            AvailableShippingMethod.DropPoint,
            "https://checkoutshopper-live.adyen.com/checkoutshopper/images/logos/large/googlepay@3x.png",
            "",
            false,
        )
        // mock1 to mock4 and mock6 carry an AvailableShippingMethod; mock5 and mock7 carry a
        // SpecifiedShippingMethod.
        val mock1 = Shipping(
            "1",
            "Pakkeshop",
            "GLS Pakkeshop",
            20.0,
            true,
            false,
            false,
            "Forventet leveringstid fra ordreafgivelse er 1-3 hverdage",
            null,
            AvailableShippingMethod.DropPoint,
            "https://checkoutshopper-live.adyen.com/checkoutshopper/images/logos/large/googlepay@3x.png",
            "Pakkeshop",
            false,
        )
        val mock2 = Shipping(
            "2",
            "Levering",
            "GLS Levering",
            40.0,
            true,
            false,
            false,
            "Forventet leveringstid fra ordreafgivelse er 1-3 hverdage",
            null,
            AvailableShippingMethod.Delivery,
            "https://checkoutshopper-live.adyen.com/checkoutshopper/images/logos/large/googlepay@3x.png",
            "Levering",
            false,
        )
        val mock3 = Shipping(
            "3",
            "Afhent",
            "Afhent i Nordvang Butik",
            0.0,
            true,
            false,
            true,
            "Forventet leveringstid fra ordreafgivelse er 1-3 hverdage",
            null,
            AvailableShippingMethod.DropPoint,
            "https://checkoutshopper-live.adyen.com/checkoutshopper/images/logos/large/googlepay@3x.png",
            "Afhent",
            false,
        )
        val mock4 = Shipping(
            "4",
            "Afhent i Nordvang Butik",
            "Afhent i Nordvang Butik",
            0.0,
            true,
            true,
            false,
            "Forventet leveringstid fra ordreafgivelse er 1-3 hverdage",
            null,
            AvailableShippingMethod.DropPoint,
            "https://checkoutshopper-live.adyen.com/checkoutshopper/images/logos/large/googlepay@3x.png",
            "Afhent i Nordvang Butik",
            false,
        )
        val mock5 = Shipping<SpecifiedShippingMethod>(
            "5",
            "Levering",
            "GLS Levering",
            200.0,
            true,
            false,
            false,
            "Forventet leveringstid fra ordreafgivelse er 1-3 hverdage",
            500.0,
            SpecifiedShippingMethod.Delivery(Address.mock),
            "https://checkoutshopper-live.adyen.com/checkoutshopper/images/logos/large/googlepay@3x.png",
            "Levering",
            false,
        )
        // This is the only sample with requiresPostNumber true and a friendlyName that differs
        // from fullName.
        val mock6 = Shipping<AvailableShippingMethod>(
            "6",
            "Packstation (DE)",
            "DHL Packstation (DE)",
            15.0,
            false,
            false,
            false,
            null,
            500.0,
            AvailableShippingMethod.DropPoint,
            null,
            "DHL Packstation",
            true,
        )
        // This is the form the first factory produces when the DTO carries a drop point and a post
        // number.
        val mock7 = Shipping<SpecifiedShippingMethod>(
            "7",
            "Droppoint",
            "GLS Droppoint",
            20.0,
            true,
            false,
            false,
            "Forventet leveringstid fra ordreafgivelse er 1-3 hverdage",
            null,
            SpecifiedShippingMethod.DropPoint(DropPoint.mock1, AvailableShippingMethod.DropPoint, "1234567890"),
            "https://checkoutshopper-live.adyen.com/checkoutshopper/images/logos/large/googlepay@3x.png",
            "Droppoint",
            false,
        )
    }
}
