/*
 * Carries the culture for a rooms request, typed as both Parameters and Cultured.
 */
package com.calsanix.api.services.catalog.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class GetRoomsRequestParameters(
    override val culture: Culture
) : Parameters, Cultured
