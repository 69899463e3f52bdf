/*
 * Maps a store's opening-hours DTO into a domain model that exposes its current open state through
 * OpenedState and keeps the weekly schedule as an immutable list of Formatted rows. The secondary
 * constructor does this mapping and flattens the DTO's nested current block into three flat
 * properties. The companion object holds a fixed Danish sample value.
 */
package com.calsanix.domain.model.store

import com.calsanix.api.services.store.dto.StoreOpeningHoursDTO
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.model.checkout.Formatted
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class StoreOpeningHours(
    val description: String,
    override val status: OpeningHoursStatus,
    override val currentStateTitle: String,
    override val currentStateDescription: String?,
    val weekly: ImmutableList<Formatted>,
) : OpenedState {

    /**
     * Status is derived from the raw current state through OpeningHoursStatus, and each weekly DTO
     * entry is wrapped by Formatted before the results are collected into an ImmutableList.
     */
    constructor(dto: StoreOpeningHoursDTO) : this(
        description = dto.description,
        status = OpeningHoursStatus(dto.current.state),
        currentStateTitle = dto.current.title,
        currentStateDescription = dto.current.description,
        weekly = dto.weekly.map { Formatted(it) }.toImmutableList(),
    )

    companion object {
        val mock = StoreOpeningHours(
            description = "Åbningstider",
            status = OpeningHoursStatus.Open,
            currentStateTitle = "Åben",
            currentStateDescription = "indtil kl. 18:00",
            weekly = immutableListOf(
                Formatted(
                    label = "Mandag - Fredag",
                    hours = "10:00 - 17:00",
                ),
                Formatted(
                    label = "Lørdag",
                    hours = "10:00 - 14:00",
                ),
                Formatted(
                    label = "Søndag",
                    hours = "Lukket",
                ),
            ),
        )
    }
}
