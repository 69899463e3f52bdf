/*
 * Holds user-creation data: credentials, names, birthdate, culture and an optional basket id.
 */
package com.calsanix.api.services.account.requestParameters

import com.calsanix.api.services.helpers.Culture
import org.threeten.bp.LocalDate

/**
 * Implements neither Parameters nor Cultured, so culture is a plain property rather than an
 * override.
 */
data class UserCreationRequest(
        val email: String,
        val password: String,
        val firstname: String,
        val lastname: String,
        val birthdate: LocalDate,
        val culture: Culture,
        val basketId: String?)
