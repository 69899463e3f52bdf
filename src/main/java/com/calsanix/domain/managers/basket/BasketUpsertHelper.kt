/*
 * Builds the invoice address, an optional delivery address and the shipping payload for a basket
 * upsert, then sends them through the basket service. upsert always builds the invoice address
 * first and then branches on the chosen shipping method. Home delivery goes through
 * buildDeliveryShippingDTO, which may also return a separate delivery address. A drop point goes
 * through buildDropPointShippingDTO. The basket id and market are read from the injected settings
 * each time upsert runs.
 */
package com.calsanix.domain.managers.basket

import com.calsanix.api.services.basket.IBasketService
import com.calsanix.api.services.basket.dto.BasketResponseDTO
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.reusableDto.AddressDTO
import com.calsanix.api.services.reusableDto.DropPointDTO
import com.calsanix.api.services.reusableDto.FormattedDTO
import com.calsanix.api.services.reusableDto.OpeningHourDTO
import com.calsanix.api.services.reusableDto.ShippingDTO
import com.calsanix.api.services.reusableDto.ShippingMethodDTO
import com.calsanix.api.services.reusableDto.SimpleOpeningHourDTO
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.model.checkout.DropPoint
import com.calsanix.domain.model.checkout.Shipping
import com.calsanix.domain.model.checkout.SpecifiedShippingMethod
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.user.Address
import com.calsanix.domain.model.user.PhoneNumberFormatter
import com.calsanix.domain.model.user.UserInformation
import javax.inject.Inject

/**
 * Holds no mutable state of its own, so each upsert call depends only on its arguments and on what
 * settings return at that moment.
 */
class BasketUpsertHelper @Inject constructor(
    private val basketService: IBasketService,
    private val settings: ISettings,
    private val phoneNumberFormatter: PhoneNumberFormatter
) : IBasketUpsertHelper {

    /**
     * Returns the delivery address to send, or null, paired with a shipping payload. The
     * drop-point, warehouse and store pickup flags are all forced false, and the drop-point and
     * post-number slots are null.
     */
    private fun buildDeliveryShippingDTO(
        address: Address?,
        invoice: AddressDTO,
        shipping: Shipping<SpecifiedShippingMethod>
    ): Pair<AddressDTO?, ShippingDTO> {
        // A null address gives a null delivery, and the comparison below then passes that null
        // through.
        val delivery = address?.let {
            AddressDTO(
                firstName = it.firstName,
                lastName = it.lastName,
                company = it.company,
                street = it.street,
                postalCode = it.postalCode,
                city = it.city,
                countryCode = it.country.rawValue
            )
        }

        // The delivery address is dropped when it equals the invoice address under AddressDTO's
        // equals. For example, delivery to the billing street under the same name sends only the
        // invoice address, while any differing field, such as company, keeps it.
        return Pair(
            if (delivery != invoice) delivery else null,
            ShippingDTO(
                ShippingMethodDTO(
                    id = shipping.id,
                    name = shipping.name,
                    fullName = shipping.fullName,
                    price = shipping.price,
                    dropPoint = false,
                    warehousePickup = false,
                    storePickup = false,
                    businessDelivery = shipping.businessDelivery,
                    freeLimit = shipping.freeLimit,
                    deliveryTimeDescription = shipping.deliveryTimeDescription,
                    logoUrl = shipping.logoUrl,
                    friendlyName = shipping.friendlyName,
                    requiresPostNumber = shipping.requiresPostNumber,
                ),
                null,
                null
            )
        )
    }

    /**
     * Produces the drop-point shipping payload, or null when no drop point is set, in which case
     * upsert sends no shipping at all.
     */
    private fun buildDropPointShippingDTO(
        dropPoint: DropPoint?,
        shipping: Shipping<SpecifiedShippingMethod>
    ): ShippingDTO? {
        if (dropPoint == null) return null

        // Only dropPoint is forced true here. storePickup is copied from the shipping option,
        // unlike the delivery path, which forces it false. Opening-hour lists stay null rather
        // than becoming empty when the source lists are null. The DHL number is filled only when
        // the method is a DropPoint, otherwise it is null.
        return ShippingDTO(
            ShippingMethodDTO(
                id = shipping.id,
                name = shipping.name,
                fullName = shipping.fullName,
                price = shipping.price,
                dropPoint = true,
                warehousePickup = false,
                storePickup = shipping.storePickup,
                businessDelivery = shipping.businessDelivery,
                freeLimit = shipping.freeLimit,
                deliveryTimeDescription = shipping.deliveryTimeDescription,
                logoUrl = shipping.logoUrl,
                friendlyName = shipping.friendlyName,
                requiresPostNumber = shipping.requiresPostNumber,
            ),
            DropPointDTO(
                id = dropPoint.id,
                address = AddressDTO(
                    firstName = dropPoint.address.firstName,
                    lastName = dropPoint.address.lastName,
                    company = dropPoint.address.company,
                    street = dropPoint.address.street,
                    postalCode = dropPoint.address.postalCode,
                    city = dropPoint.address.city,
                    countryCode = dropPoint.address.country.rawValue,
                ),
                latitude = dropPoint.latitude,
                longitude = dropPoint.longitude,
                routingCode = dropPoint.routingCode,
                depot = dropPoint.depot,
                distance = dropPoint.distance,
                distanceFormatted = dropPoint.distanceFormatted,
                openingHours = dropPoint.openingHours?.map { openingHour ->
                    OpeningHourDTO(
                        formatted = FormattedDTO(
                            label = openingHour.formatted.label,
                            hours = openingHour.formatted.hours
                        )
                    )
                },
                simpleOpeningHours = dropPoint.simpleOpeningHours?.map { openingHour ->
                    SimpleOpeningHourDTO(
                        label = openingHour.label,
                        hours = openingHour.hours,
                        remarks = openingHour.remarks,
                    )
                }
            ),
            dhlPostNumber = (shipping.method as? SpecifiedShippingMethod.DropPoint)?.dhlCustomNumber
        )
    }

    /**
     * With a null delivery, both the delivery address and the shipping are sent as null, so only
     * the invoice address and contact details go to the service.
     */
    override suspend fun upsert(
        userInformation: UserInformation,
        delivery: Shipping<SpecifiedShippingMethod>?
    ): ApiResult<BasketResponseDTO> {
        // First and last name come from the personal details and the rest from the billing
        // address. This object is also what the delivery address is compared against.
        val invoice = AddressDTO(
            firstName = userInformation.personal.firstName,
            lastName = userInformation.personal.lastName,
            company = userInformation.billingAddress.company,
            street = userInformation.billingAddress.street,
            postalCode = userInformation.billingAddress.postalCode,
            city = userInformation.billingAddress.city,
            countryCode = userInformation.billingAddress.country.rawValue,
        )

        // Both stay null unless a branch below sets them. The drop-point branch never sets
        // deliveryAddress, so a drop-point order sends only the invoice address.
        var deliveryAddress: AddressDTO? = null
        var shipping: ShippingDTO? = null

        if (delivery != null) {
            when (val method = delivery.method) {
                is SpecifiedShippingMethod.Delivery -> {
                    val pair = buildDeliveryShippingDTO(method.address, invoice, delivery)
                    deliveryAddress = pair.first
                    shipping = pair.second
                }

                is SpecifiedShippingMethod.DropPoint ->
                    shipping = buildDropPointShippingDTO(method.dropPoint, delivery)
            }
        }

        // The phone number passes through the formatter before sending, and the service's
        // ApiResult is returned as is.
        return basketService.upsert(
            basketId = settings.basketId,
            culture = Culture(settings.market),
            invoiceAddress = invoice,
            deliveryAddress = deliveryAddress,
            shipping = shipping,
            email = userInformation.personal.email,
            phoneNumber = phoneNumberFormatter.formatted(userInformation.personal.phone)
        )
    }
}
