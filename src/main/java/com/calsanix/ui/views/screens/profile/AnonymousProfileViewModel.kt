/*
 * Exposes a state flow for the guest profile screen, seeded from the current settings' market and
 * autoplay flag, and fills in the guest onboarding video URL whenever the settings flow emits.
 */
package com.calsanix.ui.views.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.core.extensions.isNotNullOrEmpty
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.managers.appSettings.IAppSettingsManager
import com.calsanix.domain.model.settings.ISettings
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class AnonymousProfileViewModel @Inject constructor(
    private val appSettingsService: IAppSettingsManager,
    private val settings: ISettings
) : ViewModel() {
    private val _state = MutableStateFlow(
        AnonymousProfileState(market = settings.market, playVideosAutomatically = settings.playVideosAutomatically)
    )
    val state: StateFlow<AnonymousProfileState> = _state

    init {
        viewModelScope.launch {
            // collectLatest cancels a still-running settings load when a newer emission arrives;
            // the state's market is only set at construction, so the reload flag compares against
            // that initial market.
            settings.settingFlow.collectLatest {
                // Reload app settings, bypassing the cache when the market has changed
                appSettingsService
                    .getAppSettings(reload = _state.value.market != settings.market)
                    .toData()?.guestOnboardingVideoUrl?.url?.let { url ->
                        if (url.isNotNullOrEmpty() && url.isNotBlank()) {
                            // Null, empty or blank URLs leave any earlier videoUrl in place.
                            _state.value = _state.value.copy(videoUrl = url)
                        }
                }
            }
        }
    }
}
