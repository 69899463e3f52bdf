/*
 * Describes one store in a search result: its address, its opening hours, and an optional
 * distance, stock list and favorite labels.
 */
package com.calsanix.api.services.store.dto

import com.calsanix.api.services.product.response.StoreVariantInventoryDTO

data class StoreLocationDTO(
    val id: String,
    val name: String,
    val distance: Double?,
    val distanceFormatted: String?,
    val postalCode: String,
    val city: String,
    val street: String,
    val openingHours: StoreOpeningHoursDTO,
    val inventory: List<StoreVariantInventoryDTO>?,
    val labels: FavoriteStoreLabelsDTO?,
)
