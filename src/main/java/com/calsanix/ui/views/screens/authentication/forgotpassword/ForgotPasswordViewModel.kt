/*
 * Backs the forgot-password screen. The email and the origin type come from the nav args.
 * clickSendNewCode flags the state as busy, sends the reset request for that email, shows an error
 * result in a snackbar and then clears the flag.
 */
package com.calsanix.ui.views.screens.authentication.forgotpassword

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.extensions.handleError
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.ui.views.destinations.ForgotPasswordScreenDestination
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ForgotPasswordViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val userManager: IUserManager,
    private val snackbarManager: ISnackbarManager,
) : ViewModel() {

    /**
     * The email to reset and the place the screen was opened from.
     */
    private val navArgs = ForgotPasswordScreenDestination.argsFrom(savedStateHandle)

    private val _state = MutableStateFlow(
        ForgotPasswordState(
            email = navArgs.email,
            type = navArgs.type,
        )
    )
    val state: StateFlow<ForgotPasswordState> = _state

    /**
     * Asks the backend to send a password reset mail to the shown email.
     */
    fun clickSendNewCode() {
        _state.update { it.copy(sendInProgress = true) }
        viewModelScope.launch {
            // Uses the email from the nav args held in the state, not text typed on this screen.
            val result = userManager.requestPasswordReset(state.value.email)
            if (result is ManagerResult.Error) {
                result.handleError(snackbarManager)
            }
            // Cleared after both results. A success changes nothing else in the state.
            _state.update { it.copy(sendInProgress = false) }
        }
    }
}
