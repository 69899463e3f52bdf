/*
 * Pairs one non-null external id string with a culture, satisfying both Parameters and Cultured.
 */
package com.calsanix.api.services.account.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class ExternalIdExistParameters(override val culture: Culture,
                                     val externalId: String) : Parameters, Cultured
