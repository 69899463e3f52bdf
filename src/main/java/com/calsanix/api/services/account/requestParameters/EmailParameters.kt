/*
 * Pairs one non-null email address with a culture, satisfying both Parameters and Cultured.
 */
package com.calsanix.api.services.account.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class EmailParameters(override val culture: Culture,
                           val email: String) : Parameters, Cultured
