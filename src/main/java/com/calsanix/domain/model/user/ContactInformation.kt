/*
 * Holds a user's name, email and phone; only the last name is nullable.
 */
package com.calsanix.domain.model.user

data class ContactInformation(
    val firstName: String,
    val lastName: String?,
    val email: String,
    val phone: PhoneNumber
)
