/*
 * Keeps the market-selection screen's state in a StateFlow, syncing the selected market with the
 * settings flow and recording, after each app-settings reload, whether any app content exists.
 * Anonymous login uses whichever market the state holds at that moment.
 */
package com.calsanix.ui.views.screens.authentication.market

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.managers.appSettings.IAppSettingsManager
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.tracking.Tracking
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class SelectMarketViewModel @Inject constructor(
    private val settings: ISettings,
    private val userManager: IUserManager,
    private val appSettingsService: IAppSettingsManager
) : ViewModel() {

    private val _state = MutableStateFlow(
        SelectMarketState(
            selectedMarket = settings.market
        )
    )
    val state: StateFlow<SelectMarketState> = _state

    init {
        viewModelScope.launch {
            // collectLatest cancels an unfinished reload when newer settings arrive, so
            // hasAppContent follows the latest market; the lambda's settings shadows the
            // constructor field.
            settings.settingFlow.collectLatest { settings ->
                if (state.value.selectedMarket == settings.market) {
                    return@collectLatest
                }

                _state.value = state.value.copy(
                    selectedMarket = settings.market
                )

                // Force a refresh, then read the settings again to see whether any are available
                appSettingsService.getAppSettings(reload = true)
                _state.value = state.value.copy(
                    hasAppContent = appSettingsService.getAppSettings().toData() != null
                )
            }
        }

        viewModelScope.launch {
            // Runs once at creation, apart from the collector, so hasAppContent is set even if the
            // market never changes.
            appSettingsService.getAppSettings(reload = true)
            _state.value = state.value.copy(
                hasAppContent = appSettingsService.getAppSettings().toData() != null
            )
        }
    }

    fun loginAsAnonymous() {
        viewModelScope.launch {
            userManager.createUserAsAnonymous(state.value.selectedMarket)
            // Consent is updated only after the user-creation call returns.
            Tracking.updateConsent()
        }
    }
}
