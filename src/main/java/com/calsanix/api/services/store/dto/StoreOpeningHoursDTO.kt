/*
 * Groups a summary description, the current open state and the weekly entries.
 */
package com.calsanix.api.services.store.dto

import com.calsanix.api.services.reusableDto.NewFormattedDTO

data class StoreOpeningHoursDTO(
    val description: String,
    val current: CurrentOpeningStateDTO,
    val weekly: List<NewFormattedDTO>
)
