/*
 * Runs the password step of email login. The flow type and email come from the nav args.
 * clickLogin marks the state busy, sends the trimmed email and the password to the user manager
 * together with the navigation options for this flow, lets an error result be handled, and then
 * clears the busy flag.
 */
package com.calsanix.ui.views.screens.authentication.email

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.extensions.domain.createNavigationOptions
import com.calsanix.extensions.handleError
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.ui.views.destinations.LoginEmailPasswordScreenDestination
import com.calsanix.ui.views.screens.settings.IValidator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LoginEmailPasswordViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val userManager: IUserManager,
    private val snackbarManager: ISnackbarManager,
    val validator: IValidator,
) : ViewModel() {

    /**
     * The typed args of this destination, read from the SavedStateHandle.
     */
    private val navArgs = LoginEmailPasswordScreenDestination.argsFrom(savedStateHandle)

    private val _state = MutableStateFlow(
        LoginEmailPasswordState(
            type = navArgs.type,
            email = navArgs.email,
        )
    )
    val state: StateFlow<LoginEmailPasswordState> = _state

    /**
     * On success the user manager's login event carries the navigation options of the flow, and
     * the main screen navigates with them; a failure is shown in a snackbar.
     */
    fun clickLogin(email: String, password: String) {
        // Set before the coroutine starts, so the state reflects the request at once.
        _state.update { it.copy(loginInProgress = true) }
        viewModelScope.launch {
            val type = state.value.type
            // Only the email is trimmed. The password is sent exactly as typed, spaces included.
            val result = userManager.login(
                email = email.trim(),
                password = password,
                navOptions = type.createNavigationOptions(),
                welcomeLoginOptionsType = type,
            )
            // A success needs no handling here.
            if (result is ManagerResult.Error) {
                result.handleError(snackbarManager)
            }
            // Runs after either result, so both an error and a success clear the flag.
            _state.update { it.copy(loginInProgress = false) }
        }
    }
}
