/*
 * Contact details for a person: a required first name and email, with an optional last name and
 * phone, plus a sample value.
 */
package com.calsanix.domain.model.user

import com.calsanix.core.interfaces.FormattedNameProvider

data class PartialContactInformation(
	override val firstName: String,
	override val lastName: String?,
	val email: String,
	val phone: PhoneNumber?,
) : FormattedNameProvider {
	companion object {
		val mock1 = PartialContactInformation(
				firstName = "Jane",
				lastName = "Doe",
				email = "jane.doe@mail.example",
				phone = PhoneNumber.mock
		)
	}
}
