/*
 * Pairs a culture with the non-null previous token as one immutable value with structural equality
 * and copy support.
 */
package com.calsanix.api.services.authentication.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class RefreshTokenParameters(
        override val culture: Culture,
        val oldToken: String
) : Parameters, Cultured
