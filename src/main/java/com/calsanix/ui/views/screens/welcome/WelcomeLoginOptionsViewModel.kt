/*
 * Backs the welcome login options sheet, with the flow type taken from navigation arguments. Two
 * coroutines start at construction: one records whether app settings could be loaded, and one maps
 * Facebook login results into state and a single pending event. clickLoginFacebook starts the
 * login, and its outcome reaches the screen only through that collector. The screen must call
 * resetLoginEvent after handling an event, or the next identical event will not be emitted again.
 */
package com.calsanix.ui.views.screens.welcome

import androidx.activity.result.ActivityResultRegistryOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.managers.appSettings.IAppSettingsManager
import com.calsanix.domain.managers.disclaimer.IDisclaimerManager
import com.calsanix.domain.managers.user.FacebookLoginResult
import com.calsanix.domain.managers.user.IFacebookAuthenticationManager
import com.calsanix.domain.managers.user.request.ExternalAuthenticationProvider
import com.calsanix.extensions.domain.createNavigationOptions
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.ui.views.destinations.WelcomeLoginOptionsScreenDestination
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class WelcomeLoginOptionsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val facebookAuthentication: IFacebookAuthenticationManager,
    private val appSettingsManager: IAppSettingsManager,
    private val snackbarManager: ISnackbarManager,
    val disclaimerManager: IDisclaimerManager,
) : ViewModel() {

    /**
     * The type read here is copied into state once and never changed by this class.
     */
    private val navArgs = WelcomeLoginOptionsScreenDestination.argsFrom(savedStateHandle)

    private val _state = MutableStateFlow(LoginState(type = navArgs.type))
    val state: StateFlow<LoginState> = _state

    /**
     * Holds the last login event until the screen has handled it and calls resetLoginEvent.
     */
    private val _events = MutableStateFlow<LoginViewEvent?>(null)
    /**
     * StateFlow skips a value equal to the current one, so repeating the same event without a
     * reset in between produces no new emission.
     */
    val events: StateFlow<LoginViewEvent?> = _events

    init {
        viewModelScope.launch {
            // The privacy consent text is shown only once app content could be loaded.
            val hasAppContent = appSettingsManager.getAppSettings().toData() != null
            _state.update { it.copy(hasAppContent = hasAppContent) }
        }

        viewModelScope.launch {
            // The Facebook result callback only reaches this flow while it is collected.
            facebookAuthentication.loginFlow.collectLatest { result ->
                when (result) {
                    is FacebookLoginResult.Progressing -> {
                        // Progress sets the flag only. Success, CreateUser and Error each clear it
                        // again.
                        _state.update { it.copy(loginInProgress = true) }
                    }

                    is FacebookLoginResult.Success -> {
                        _state.update { it.copy(loginInProgress = false) }
                        _events.value = LoginViewEvent.LoginCompleted
                    }

                    is FacebookLoginResult.CreateUser -> {
                        _state.update { it.copy(loginInProgress = false) }
                        _events.value = LoginViewEvent.LoginCreateUser(ExternalAuthenticationProvider.Facebook)
                    }

                    is FacebookLoginResult.Error -> {
                        _state.update { it.copy(loginInProgress = false) }
                        // An error shows a snackbar and leaves the pending event untouched.
                        snackbarManager.publishEvent(SnackbarEvent.Error())
                    }
                }
            }
        }
    }

    /**
     * The registry owner lets the login manager receive the Facebook activity result. The
     * navigation options are derived from the same type that is passed alongside them.
     */
    fun clickLoginFacebook(activityResultRegistryOwner: ActivityResultRegistryOwner) {
        val type = state.value.type
        facebookAuthentication.login(
            activityResultRegistryOwner,
            type.createNavigationOptions(),
            type,
        )
    }

    fun resetLoginEvent() {
        _events.value = null
    }
}
