/*
 * Holds the immutable UI state for the email sign-up screen, combining the navigation inputs with
 * the market, request progress and error messages.
 */
package com.calsanix.ui.views.screens.authentication.email

import com.calsanix.domain.managers.user.WelcomeLoginOptionsType
import com.calsanix.domain.managers.user.request.PartialUserCreationRequest
import com.calsanix.domain.model.user.AppContent
import com.calsanix.domain.model.user.Market

import org.threeten.bp.LocalDate

data class CreateUserEmailInfoState(
	val appSettings: AppContent?,
	val partialUserCreationRequest: PartialUserCreationRequest? = null,
	val emailErrorState: String? = null,
	val createUserInProgress: Boolean = false,
	val selectedMarket: Market,
	val inUseEmails: Set<String> = setOf(),
	val errorMessage: String? = null,
	val email: String,
	val password: String,
	val birthday: LocalDate,
	val type: WelcomeLoginOptionsType
)
