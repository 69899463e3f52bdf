/*
 * Pairs the stores found with a status that tells whether the search succeeded.
 */
package com.calsanix.api.services.store.dto

data class StoreLocationSearchResultDTO(
    val stores: List<StoreLocationDTO>,
    val status: StoreLocationSearchResultStatusDTO
)
