/*
 * Bundles credentials and a basket id for getting a token while adding that basket to the account;
 * email and password may be null, but basketId is required.
 */
package com.calsanix.api.services.authentication.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class GetTokenAndAddBasketToAccountExternalParameters(
    override val culture: Culture,
    val email: String?,
    val password: String?,
    val basketId: String
) : Parameters, Cultured
