/*
 * Changes the user's password through the user manager while exposing a single busy flag as state.
 * The flag is set before the call, the callback runs only on success, and the flag is reset
 * afterwards either way.
 */
package com.calsanix.ui.views.screens.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.domain.managers.user.IUserManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class EditPasswordViewModel @Inject constructor(
    private val userManager: IUserManager,
    val validator: IValidator,
) : ViewModel() {

    private val _state = MutableStateFlow(
        ViewState(
            false
        )
    )

    fun changePassword(oldPassword: String, newPassword: String, onPasswordChanged: () -> Unit) {
        // The positional copy sets the first ViewState property, the busy flag.
        _state.value = state.value.copy(true)
        viewModelScope.launch {
            val saved = userManager.changePassword(oldPassword, newPassword)
            if (saved) {
                onPasswordChanged()
            }
            _state.value = state.value.copy(false)
        }
    }

    val state: StateFlow<ViewState> = _state
}
