/*
 * Handles the first step of email login: it looks up the entered email and tells the screen which
 * step comes next. The flow type comes from the nav args, and the market comes from settings as
 * they are at creation. continueWithEmail sets isLoading and asks the user manager whether the
 * trimmed email exists. It then emits a navigation event, or passes an error to the snackbar
 * manager, and finally clears isLoading.
 */
package com.calsanix.ui.views.screens.authentication.email

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.extensions.handleError
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.ui.views.destinations.LoginEmailScreenDestination
import com.calsanix.ui.views.screens.settings.IValidator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LoginEmailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    settings: ISettings,
    private val userManager: IUserManager,
    private val snackbarManager: ISnackbarManager,
    val validator: IValidator,
) : ViewModel() {

    /**
     * The typed args of this destination, read from the SavedStateHandle.
     */
    private val navArgs = LoginEmailScreenDestination.argsFrom(savedStateHandle)

    private val _state = MutableStateFlow(
        LoginEmailState(
            type = navArgs.type,
            selectedMarket = settings.market,
        )
    )
    val state: StateFlow<LoginEmailState> = _state

    /**
     * A shared flow with no replay. emit waits for the active collectors, and the event is dropped
     * when none are subscribed.
     */
    private val _events = MutableSharedFlow<LoginEmailEvent>()
    val events: SharedFlow<LoginEmailEvent> = _events.asSharedFlow()

    /**
     * A known email continues to the password step, an unknown one to account creation.
     */
    fun continueWithEmail(email: String) {
        _state.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            when (val result = userManager.existence(email.trim())) {
                is ManagerResult.Success -> {
                    // Each successful lookup emits one event, so calling again emits again.
                    _events.emit(
                        if (result.data) LoginEmailEvent.NavigateToPassword else LoginEmailEvent.NavigateToCreateUser
                    )
                }

                is ManagerResult.Error -> result.handleError(snackbarManager)
            }
            // Reached after both branches. It runs only once the event has been handed to the
            // collectors, because emit may suspend until then.
            _state.update { it.copy(isLoading = false) }
        }
    }
}
