/*
 * Carries input for a brand request: a culture, which satisfies Cultured, plus the brand as a
 * free-form string.
 */
package com.calsanix.api.services.contentService.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class GetBrandRequestParameters(
    override val culture: Culture,
    val brand: String
) : Parameters, Cultured
