/*
 * Converts a store search response into domain form by mapping each store DTO and the status enum.
 */
package com.calsanix.domain.model.store

import com.calsanix.api.services.store.dto.StoreLocationSearchResultDTO
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class StoreLocationSearchResult(
    val stores: ImmutableList<StoreLocation>,
    val status: StoreLocationSearchResultStatus,
) {
    /**
     * Stores keep the DTO's order, and an empty DTO list gives an empty result.
     */
    constructor(dto: StoreLocationSearchResultDTO) : this(
        stores = dto.stores.map { StoreLocation(it) }.toImmutableList(),
        status = StoreLocationSearchResultStatus(dto.status),
    )
}
