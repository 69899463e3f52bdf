/*
 * Immutable UI state for external user creation, replaced through copies; the button item reads
 * createUserInProgress to show progress.
 */
package com.calsanix.ui.views.screens.authentication.external

import com.calsanix.domain.managers.user.request.PartialUserCreationRequest
import com.calsanix.domain.model.user.AppContent
import com.calsanix.domain.model.user.Market

/**
 * emailErrorState and errorMessage are private, so only code inside this class can read them.
 */
data class CreateExternalUserState(
    val appSettings: AppContent?,
    val partialUserCreationRequest: PartialUserCreationRequest? = null,
    private val emailErrorState: String? = null,
    val createUserInProgress: Boolean = false,
    val selectedMarket: Market,
    val inUseEmails: Set<String> = emptySet(),
    private val errorMessage: String? = null,
)
