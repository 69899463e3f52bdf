/*
 * Represents a visit as either closed or open between two local times.
 */
package com.calsanix.domain.model.user

import org.threeten.bp.LocalTime

sealed class Visit {
  data object Closed : Visit() {
    override fun toString() = "Closed"
  }
  data class Open(val from: LocalTime, val to: LocalTime) : Visit()
}
