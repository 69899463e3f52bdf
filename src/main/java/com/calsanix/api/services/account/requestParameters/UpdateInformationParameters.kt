/*
 * Bundles a culture with optional profile fields, from contact details and postal address to
 * birthday and favorite store id.
 */
package com.calsanix.api.services.account.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters
import org.threeten.bp.LocalDate

/**
 * Only culture is required; every other field is nullable, and birthday is a threetenbp LocalDate.
 */
data class UpdateInformationParameters(
        override val culture: Culture,
        val email: String?,
        val phone: String?,
        val title: String?,
        val firstName: String?,
        val lastName: String?,
        val street: String?,
        val postalCode: String?,
        val city: String?,
        val countryCode: String?,
        val birthday: LocalDate?,
        val favoriteStoreId: String?) : Parameters, Cultured
