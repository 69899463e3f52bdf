/*
 * Converts a drop-point DTO into an immutable domain model that implements Location, and keeps a
 * set of fixed sample instances in its companion. The secondary constructor turns the nested
 * address, opening hours and simple opening hours into their domain types. The Location name,
 * city, postal code and street are not stored but are read from the address each time they are
 * accessed. The companion's init() returns a private blank instance rather than building a new
 * one.
 */
package com.calsanix.domain.model.checkout

import com.calsanix.api.services.reusableDto.DropPointDTO
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.core.interfaces.Initializable
import com.calsanix.domain.model.user.Address
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Coordinates and distance fields are copied as given; routingCode, depot, distance,
 * distanceFormatted and simpleOpeningHours may be null, while openingHours is always a list.
 */
data class DropPoint(
    override val id: String,
    val address: Address,
    val latitude: Double,
    val longitude: Double,
    val routingCode: String?,
    val depot: String?,
    override val distance: Double?,
    override val distanceFormatted: String?,
    override val openingHours: ImmutableList<OpeningHour>,
    override val simpleOpeningHours: ImmutableList<SimpleOpeningHour>?,
) : Location {

    /**
     * A null openingHours list becomes an empty list, and an entry whose formatted is null becomes
     * Formatted("", ""); for example, two entries where the second has a null formatted give two
     * OpeningHour values, the second with empty label and hours. A null simpleOpeningHours stays
     * null, so absent data stays distinct from an empty list.
     */
    constructor(dto: DropPointDTO) : this(
        id = dto.id,
        address = Address(dto.address),
        latitude = dto.latitude,
        longitude = dto.longitude,
        routingCode = dto.routingCode,
        depot = dto.depot,
        distance = dto.distance,
        distanceFormatted = dto.distanceFormatted,
        openingHours = dto.openingHours?.map { OpeningHour(it.formatted?.let { Formatted(it) } ?: Formatted("", "")) }?.toImmutableList() ?: immutableListOf(),
        simpleOpeningHours = dto.simpleOpeningHours?.map { SimpleOpeningHour(it) }?.toImmutableList(),
    )

    override val city get() = address.city
    /**
     * The name is taken from the address's first-name field.
     */
    override val name get() = address.firstName
    override val postalCode get() = address.postalCode
    /**
     * Joins the postalCode and city getters above with a single space, so postal code "1234" and
     * city "Town" give "1234 Town".
     */
    override val postalCodeAndCity get() = address.let { "${postalCode} ${city}" }
    override val street get() = address.street

    companion object : Initializable<DropPoint> {
        /**
         * A full sample with weekday, Saturday and Sunday entries in both opening-hour lists and a
         * 118 m distance.
         */
        val mock1 = DropPoint(
            id = "1",
            address = Address.mock,
            latitude = 55.85837,
            longitude = 10.294481,
            routingCode = "1",
            depot = "1",
            distance = 0.118,
            distanceFormatted = "118 m",
            openingHours = immutableListOf(
                OpeningHour(
                    formatted = Formatted(
                        label = "Mandag - Fredag",
                        hours = "10:00 - 17:00",
                    )
                ),
                OpeningHour(
                    formatted = Formatted(
                        label = "Lørdag",
                        hours = "10:00 - 14:00",
                    )
                ),
                OpeningHour(
                    formatted = Formatted(
                        label = "Søndag",
                        hours = "Lukket"
                    )
                ),
            ),
            simpleOpeningHours = immutableListOf(
                SimpleOpeningHour(
                    label = "Mandag - Fredag",
                    hours = "10:00 - 17:00",
                    remarks = immutableListOf(),
                ),
                SimpleOpeningHour(
                    label = "Lørdag",
                    hours = "10:00 - 14:00",
                    remarks = immutableListOf(),
                ),
                SimpleOpeningHour(
                    label = "Søndag",
                    hours = "Lukket",
                    remarks = immutableListOf(),
                ),
            )
        )

        /**
         * Same id, address and position as mock1 but with an empty openingHours list and null
         * simpleOpeningHours, covering the empty and missing cases; the two are not equal as data
         * classes because those lists differ.
         */
        val mock2 = DropPoint(
            id = "1",
            address = Address.mock,
            latitude = 55.85837,
            longitude = 10.294481,
            routingCode = "1",
            depot = "1",
            distance = 0.118,
            distanceFormatted = "118 m",
            openingHours = immutableListOf(),
            simpleOpeningHours = null,
        )

        /**
         * Empty strings and zero coordinates with a null distance, yet it keeps the three
         * opening-hour entries; it is private, so callers reach it only through init().
         */
        private val blank = DropPoint(
            id = "",
            address = Address.blank,
            latitude = 0.0,
            longitude = 0.0,
            routingCode = "",
            depot = "",
            distance = null,
            distanceFormatted = "",
            openingHours = immutableListOf(
                OpeningHour(
                    formatted = Formatted(
                        label = "Mandag - Fredag",
                        hours = "10:00 - 17:00",
                    )
                ),
                OpeningHour(
                    formatted = Formatted(
                        label = "Lørdag",
                        hours = "10:00 - 14:00",
                    )
                ),
                OpeningHour(
                    formatted = Formatted(
                        label = "Søndag",
                        hours = "Lukket"
                    )
                ),
            ),
            simpleOpeningHours = immutableListOf(
                SimpleOpeningHour(
                    label = "Mandag - Fredag",
                    hours = "10:00 - 17:00",
                    remarks = immutableListOf(),
                ),
                SimpleOpeningHour(
                    label = "Lørdag",
                    hours = "10:00 - 14:00",
                    remarks = immutableListOf(),
                ),
                SimpleOpeningHour(
                    label = "Søndag",
                    hours = "Lukket",
                    remarks = immutableListOf(),
                ),
            )
        )

        /**
         * Uses the webshop address with zero coordinates and a distance of 0.0 instead of null,
         * plus the same three opening-hour entries.
         */
        val mockWebShop = DropPoint(
            id = "",
            address = Address.mockWebShop,
            latitude = 0.0,
            longitude = 0.0,
            routingCode = "",
            depot = "",
            distance = 0.0,
            distanceFormatted = "",
            openingHours = immutableListOf(
                OpeningHour(
                    formatted = Formatted(
                        label = "Mandag - Fredag",
                        hours = "10:00 - 17:00",
                    )
                ),
                OpeningHour(
                    formatted = Formatted(
                        label = "Lørdag",
                        hours = "10:00 - 14:00",
                    )
                ),
                OpeningHour(
                    formatted = Formatted(
                        label = "Søndag",
                        hours = "Lukket"
                    )
                ),
            ),
            simpleOpeningHours = immutableListOf(
                SimpleOpeningHour(
                    label = "Mandag - Fredag",
                    hours = "10:00 - 17:00",
                    remarks = immutableListOf(),
                ),
                SimpleOpeningHour(
                    label = "Lørdag",
                    hours = "10:00 - 14:00",
                    remarks = immutableListOf(),
                ),
                SimpleOpeningHour(
                    label = "Søndag",
                    hours = "Lukket",
                    remarks = immutableListOf(),
                ),
            )
        )

        /**
         * Every call returns this same blank object, not a copy, so callers share one instance.
         */
        override fun init(): DropPoint {
            return blank
        }
    }
}
