/*
 * Holds a single culture value and implements both Parameters and Cultured by overriding culture.
 */
package com.calsanix.api.services.disclaimer.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class GetDisclaimerRequestParameters(
        override val culture: Culture,
    ) : Parameters, Cultured
