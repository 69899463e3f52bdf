/*
 * Saves the user's contact details and birthday through the user manager. It exposes the market
 * and a saving flag as state, along with the manager's user state and the injected validator. The
 * flag is raised before the launched update and lowered when it returns, whatever the outcome.
 */
package com.calsanix.ui.views.screens.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.managers.user.UserState
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.user.PartialContactInformation
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate

@HiltViewModel
class EditPersonalInformationSettingsViewModel @Inject constructor(
    settings: ISettings,
    private val userManager: IUserManager,
    internal val validator: IValidator,
) : ViewModel() {

    private val _state = MutableStateFlow(
        EditPersonalInformationSettingsState(
            settings.market,
            false
        )
    )
    val state: StateFlow<EditPersonalInformationSettingsState> = _state

    fun getValidator() = validator

    /**
     * Passes the manager's flow through unchanged, so its values come straight from the manager.
     */
    internal val userState: StateFlow<UserState> = userManager.state
    fun getUserState() = userState

    fun saveUser(
        contactInformation: PartialContactInformation,
        birthday: LocalDate,
        onUserSaved: () -> Unit
    ) {
        // The callback fires only when update returns true; on failure the screen only sees the
        // flag drop.
        _state.value = state.value.copy(isSavingUser = true)
        viewModelScope.launch {
            contactInformation.phone?.countrySpecificTrimming()
            val saved = userManager.update(contactInformation, birthday)
            if (saved) {
                onUserSaved()
            }
            _state.value = state.value.copy(isSavingUser = false)
        }
    }
}
