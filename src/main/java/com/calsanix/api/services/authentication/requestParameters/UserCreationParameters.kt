/*
 * Holds the data for creating a user account, together with the culture it is sent under and the
 * terms version the user accepted; the secondary constructor builds it from a UserCreationRequest.
 */
package com.calsanix.api.services.authentication.requestParameters

import com.calsanix.api.services.account.requestParameters.UserCreationRequest
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters
import org.threeten.bp.LocalDate

data class UserCreationParameters(
    override val culture: Culture,
    val email: String,
    val password: String,
    val firstName: String,
    val lastName: String,
    val dateOfBirth: LocalDate,
    val termsVersionNumber: String
) : Parameters, Cultured {
    /**
     * Copies the request's fields, mapping firstname, lastname and birthdate onto the renamed
     * properties, and takes the terms version separately because the request does not carry it.
     */
    constructor(
        culture: Culture,
        request: UserCreationRequest,
        acceptedTermsAndConditionsVersion: String
    ) :
            this(
                culture,
                request.email,
                request.password,
                request.firstname,
                request.lastname,
                request.birthdate,
                acceptedTermsAndConditionsVersion
            )
}
