/*
 * Holds the fixed data of the password and birthday step: the flow type and email from the nav
 * args, and the market as it is when the view model is created.
 */
package com.calsanix.ui.views.screens.authentication.email

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.ui.views.destinations.CreateUserEmailPasswordScreenDestination
import com.calsanix.ui.views.screens.settings.IValidator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Password and birthday are entered on the screen and passed on to CreateUserEmailInfoScreen,
 * which creates the account.
 */
@HiltViewModel
class CreateUserEmailPasswordViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    settings: ISettings,
    val validator: IValidator,
) : ViewModel() {

    /**
     * The typed args of this destination, read from the SavedStateHandle.
     */
    private val navArgs = CreateUserEmailPasswordScreenDestination.argsFrom(savedStateHandle)

    /**
     * settings.market is read only once, here, so later market changes do not reach this state.
     */
    private val _state = MutableStateFlow(
        CreateUserEmailPasswordState(
            type = navArgs.type,
            email = navArgs.email,
            selectedMarket = settings.market,
        )
    )
    /**
     * No method changes the state, so it keeps its initial value.
     */
    val state: StateFlow<CreateUserEmailPasswordState> = _state
}
