/*
 * Bundles the provider id, provider source and provider token used to request a token for an
 * external sign-in, plus the culture that Cultured requires; none of these fields may be null.
 */
package com.calsanix.api.services.authentication.requestParameters

import com.calsanix.api.services.authentication.dto.ExternalAuthenticationProviderDTO
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class GetTokenExternalParameters(
    override val culture: Culture,
    val externalId: String,
    val externalSource: ExternalAuthenticationProviderDTO,
    val externalToken: String
) : Parameters, Cultured
