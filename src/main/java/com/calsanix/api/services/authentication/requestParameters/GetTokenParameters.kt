/*
 * Carries a culture with an email and a password that may each be null, so callers must handle
 * either one being absent.
 */
package com.calsanix.api.services.authentication.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class GetTokenParameters(
        override val culture: Culture,
        val email: String?,
        val password: String?
) : Parameters, Cultured
