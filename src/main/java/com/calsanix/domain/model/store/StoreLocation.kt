/*
 * Builds a store's domain model from its API DTO, converting the nested opening hours and
 * inventory and exposing them through the Location interface. Opening hours are stored once in
 * storeOpeningHours and are turned into OpeningHour items again on each read.
 */
package com.calsanix.domain.model.store

import com.calsanix.api.services.store.dto.StoreLocationDTO
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.model.checkout.Location
import com.calsanix.domain.model.checkout.OpeningHour
import com.calsanix.domain.model.checkout.SimpleOpeningHour
import com.calsanix.domain.model.detailedPoduct.StoreVariantInventory
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * simpleOpeningHours defaults to null and the DTO constructor never sets it, so it is non-null
 * only when a caller passes it. inventory is null when the DTO has no inventory.
 */
data class StoreLocation(
    override val id: String,
    override val name: String,
    override val distance: Double?,
    override val distanceFormatted: String?,
    override val postalCode: String,
    override val city: String,
    override val street: String,
    val storeOpeningHours: StoreOpeningHours,
    val inventory: ImmutableList<StoreVariantInventory>?,
    override val simpleOpeningHours: ImmutableList<SimpleOpeningHour>? = null,
) : Location {
    /**
     * Recomputed on each access by mapping storeOpeningHours.weekly, so it follows the stored
     * hours but builds a new list on every call.
     */
    override val openingHours: ImmutableList<OpeningHour>
        get() = storeOpeningHours.weekly.map { OpeningHour(it) }.toImmutableList()

    /**
     * Joins the two fields with one space: postalCode 1234 and city Oslo give "1234 Oslo".
     */
    override val postalCodeAndCity: String
        get() = postalCode + " " + city

    // MARK: - DTO Conversion
    constructor(dto: StoreLocationDTO) : this(
        id = dto.id,
        name = dto.name,
        distance = dto.distance,
        distanceFormatted = dto.distanceFormatted,
        postalCode = dto.postalCode,
        city = dto.city,
        street = dto.street,
        storeOpeningHours = StoreOpeningHours(dto = dto.openingHours),
        inventory = dto.inventory?.map { StoreVariantInventory(it) }?.toImmutableList(),
    )

    // MARK: - Mock
    companion object {
        // Fixed sample instance with one inventory entry; simpleOpeningHours is left at its null
        // default.
        val mock: StoreLocation = StoreLocation(
            id = "1123456",
            name = "Sample Store",
            distance = 1.2,
            distanceFormatted = "1.2 km",
            postalCode = "1234",
            city = "Oslo",
            street = "Sample Street 1",
            inventory = immutableListOf(StoreVariantInventory.mock),
            storeOpeningHours = StoreOpeningHours.mock,
        )
    }
}
