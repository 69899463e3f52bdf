/*
 * Builds the domain Store from the store API's OldStoreDTO and also supplies a fixed sample Store.
 * The companion's invoke copies the DTO field by field and wraps nested DTO parts in Coordinate,
 * SmileyReport, Openness and PaymentOptions. It also folds three accessibility flags into a set.
 * Distance is not read from the DTO but passed in by the caller. The same companion implements
 * Initializable by handing out the sample instance.
 */
package com.calsanix.domain.model.user

import com.calsanix.api.services.store.dto.OldStoreDTO
import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.core.interfaces.Initializable
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Immutable store value. Only addressLine2, phone, googleMapsUrl and distance are nullable, and
 * the list fields hold empty lists rather than null when there is nothing to show.
 */
data class Store(
    val id: String,
    val name: String,
    val formattedAddress: String,
    val addressLine1: String,
    val addressLine2: String?,
    val postalCodeAndCity: String,
    val city: String,
    val streetName: String,
    val streetNumber: String,
    val phone: String?,
    val country: String,
    val location: Coordinate,
    val richDescription: String,
    val smileyReports: ImmutableList<SmileyReport>,
    val openingHours: ImmutableList<Openness>,
    val paymentOptions: PaymentOptions,
    val accessibility: Set<Accessibility>,
    val googleMapsUrl: String?,
    val distance: Double?,
) {
    /**
     * Serves both as the factory from the DTO and as the Initializable source of a default Store.
     */
    companion object : Initializable<Store> {

        /**
         * A null smileyReports list becomes an empty list, while openingHours is mapped as given.
         * Each true accessibility flag adds its enum value. For example, elevator true, entrance
         * false and parking true gives {WheelchairElevator, WheelchairParking}, and all three
         * false gives an empty set.
         */
        operator fun invoke(
            dto: OldStoreDTO,
            distance: Double?
        ): Store =
            Store(
                id = dto.id,
                name = dto.name,
                formattedAddress = dto.address,
                addressLine1 = dto.addressLine1,
                addressLine2 = dto.addressLine2,
                postalCodeAndCity = dto.postalCodeAndCity,
                city = dto.city,
                streetName = dto.streetName,
                streetNumber = dto.streetNumber,
                phone = dto.phone,
                country = dto.country,
                location = Coordinate(
                    dto.location.latitude,
                    dto.location.longitude
                ),
                richDescription = dto.description,
                smileyReports = dto.smileyReports
                    ?.map { SmileyReport(it.url, it.description) }
                    ?.toImmutableList()
                    ?: immutableListOf(),
                openingHours = dto.openingHours.map { Openness(it) }.toImmutableList(),
                paymentOptions = PaymentOptions(dto.paymentOptions),
                accessibility = listOfNotNull(
                    if (dto.accessibility.wheelchairElevator) Accessibility.WheelchairElevator else null,
                    if (dto.accessibility.wheelchairEntrance) Accessibility.WheelchairEntrance else null,
                    if (dto.accessibility.wheelchairParking) Accessibility.WheelchairParking else null,
                ).toSet(),
                googleMapsUrl = dto.googleMapsUrl,
                distance = distance,
            )

        /**
         * Returns the one shared mock instance on every call instead of building a new Store.
         */
        override fun init() = mock

        /**
         * Sample data with no phone, empty reports and opening hours, no accessibility features
         * and all twelve payment flags false. Its distance is 0.0 rather than null.
         */
        val mock = Store(
            id = "mock1",
            name = "Flagship Store Avenue",
            formattedAddress = "On the corner of 6th and 9th",
            addressLine1 = "6th Avenue",
            addressLine2 = "9th Avenue",
            postalCodeAndCity = "New York, NY 10001",
            city = "New York",
            streetName = "Sister Avenue",
            streetNumber = "1000",
            phone = null,
            country = "dk",
            location = Coordinate(50.0, 50.0),
            richDescription = "A very <b>nice</b> store",
            smileyReports = emptyImmutableList(),
            openingHours = emptyImmutableList(),
            paymentOptions = PaymentOptions(
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false
            ),
            accessibility = setOf(),
            googleMapsUrl = "https://example.com",
            distance = 0.0
        )
    }
}
