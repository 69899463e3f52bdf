/*
 * Models events the email sign-up screen emits, currently only completion of user creation.
 */
package com.calsanix.ui.views.screens.authentication.email

import java.util.UUID

sealed class CreateUserEmailInfoEvent(private val id: String = UUID.randomUUID().toString()) {
	data object CreateUserCompleted : CreateUserEmailInfoEvent()
}
