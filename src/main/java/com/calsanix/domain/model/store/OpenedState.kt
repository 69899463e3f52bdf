/*
 * Contract exposing an open or closed status with a title and an optional description.
 */
package com.calsanix.domain.model.store

interface OpenedState {
    val status: OpeningHoursStatus
    val currentStateTitle: String
    val currentStateDescription: String?
}
