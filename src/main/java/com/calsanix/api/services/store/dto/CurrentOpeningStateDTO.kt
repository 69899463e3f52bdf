/*
 * Carries the present open-or-closed state with a required title and an optional description.
 */
package com.calsanix.api.services.store.dto

data class CurrentOpeningStateDTO(
    val state: OpeningHoursStatusDTO,
    val description: String?,
    val title: String
)
