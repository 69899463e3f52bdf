/*
 * Groups culture, password, basket id, birth date and terms version; being a plain class, not a
 * data class, it compares by identity and has no copy.
 */
package com.calsanix.api.services.authentication.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters
import org.threeten.bp.LocalDate

class UserCreationFromBasketParameters(
        override val culture: Culture,

        val password: String,
        val basketId: String,

        val dateOfBirth: LocalDate,
        val termsVersionNumber: String
) : Parameters, Cultured
