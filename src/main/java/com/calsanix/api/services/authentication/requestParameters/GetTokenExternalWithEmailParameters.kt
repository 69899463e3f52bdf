/*
 * Holds the culture, the external provider, the user's id and email at that provider, and its
 * token as one immutable value; every field is non-null and equality is structural.
 */
package com.calsanix.api.services.authentication.requestParameters

import com.calsanix.api.services.authentication.dto.ExternalAuthenticationProviderDTO
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class GetTokenExternalWithEmailParameters(
        override val culture: Culture,
        val externalId: String,
        val email: String,
        val externalSource: ExternalAuthenticationProviderDTO,
        val externalToken: String
) : Parameters, Cultured
