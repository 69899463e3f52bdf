/*
 * Carries the data for creating a user from an external sign-in; the private id defaults to a new
 * random UUID string.
 */
package com.calsanix.domain.managers.user.request

import java.util.UUID

data class PartialUserCreationRequest(
    private val id: String = UUID.randomUUID().toString(),
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val externalId: String,
    val externalAuthenticationProvider: ExternalAuthenticationProvider,
    val token: String,
)
