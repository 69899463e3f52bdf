package com.calsanix.domain.model.user

/**
 * Contact information and billing address belonging to a user.
 */
data class UserInformation(
    val personal: ContactInformation,
    val billingAddress: Address,
    val accepts: Boolean
)
