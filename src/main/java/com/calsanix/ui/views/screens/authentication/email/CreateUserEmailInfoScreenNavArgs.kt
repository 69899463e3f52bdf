/*
 * Carries the sign-up type, credentials and birthday handed to the email info screen through
 * navigation.
 */
package com.calsanix.ui.views.screens.authentication.email

import com.calsanix.domain.managers.user.WelcomeLoginOptionsType

import org.threeten.bp.LocalDate

data class CreateUserEmailInfoScreenNavArgs(
	val type: WelcomeLoginOptionsType,
	val email: String,
	val password: String,
	val birthday: LocalDate,
)
