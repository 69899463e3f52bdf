/*
 * Bundles what is needed to create an account from an external provider sign-in: profile fields,
 * the accepted terms version, and the provider's id, source and token. Culture is exposed through
 * the Cultured interface, and only the date of birth may be null.
 */
package com.calsanix.api.services.authentication.requestParameters

import com.calsanix.api.services.authentication.dto.ExternalAuthenticationProviderDTO
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters
import org.threeten.bp.LocalDate

data class ExternalUserCreationParameters(
    override val culture: Culture,
    val email: String,
    val firstName: String,
    val lastName: String,
    val dateOfBirth: LocalDate?,
    val termsVersionNumber: String,
    val externalId: String,
    val externalSource: ExternalAuthenticationProviderDTO,
    val externalToken: String
) : Parameters, Cultured
