/*
 * Collects identifiers, push details, the signed-in user and feature flags from four injected
 * sources into a single observable State for a developer info screen. The init block copies the
 * settings values once. It then starts three coroutines in viewModelScope that keep the push, user
 * and feature-flag fields current as their managers emit. Each coroutine writes only its own
 * fields, so updates from one source never replace values from another.
 */
package com.calsanix.ui.views.screens.developer.views

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calsanix.domain.managers.appSettings.IAppSettingsManager
import com.calsanix.domain.managers.push.IPushManager
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.managers.user.PersistedAuthentication
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.user.AppContent
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.model.user.User

import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID

import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class DeveloperInfoViewModel @Inject constructor(
    private val settings: ISettings,
    private val pushManager: IPushManager,
    private val userManager: IUserManager,
    private val appSettingsManager: IAppSettingsManager,
) : ViewModel() {

    /**
     * Starts with every field null and is filled in by init; consumers see it only through the
     * read-only state property.
     */
    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state

    init {
        // Settings are read a single time here, so later changes to settings do not reach the
        // screen. Feature flags are taken from the current app settings value so that they are
        // present before the collector below first runs.
        _state.update {
            it.copy(
                market = settings.market,
                authentication = settings.authentication,
                basketId = settings.basketId,
                installationId = settings.installationId,
                salesForceId = settings.salesForceId,
                anonymousId = settings.anonymousId,
                userAcceptedPush = settings.userAcceptedPush,
                userPushRequestCount = settings.userPushRequestCount,
                userSessionsCount = settings.userSessionsCount,
                featureFlags = appSettingsManager.state.value.appContent?.featureFlags
            )
        }

        // collectLatest cancels the unfinished block when a newer value arrives. update applies
        // its change atomically, which keeps concurrent writes from the three collectors from
        // dropping each other's fields.
        viewModelScope.launch {
            pushManager.state.collectLatest { push ->
                _state.update {
                    it.copy(deviceId = push.deviceId, contactKey = push.contactKey)
                }
            }
        }

        viewModelScope.launch {
            userManager.state.collectLatest { user ->
                _state.update {
                    // Only the wrapped user is kept from the emitted value; its other fields are
                    // not shown.
                    it.copy(user = user.user)
                }
            }
        }

        viewModelScope.launch {
            appSettingsManager.state.collectLatest { state ->
                _state.update {
                    // A null appContent sets featureFlags back to null instead of keeping the
                    // previous flags.
                    it.copy(featureFlags = state.appContent?.featureFlags)
                }
            }
        }
    }

    /**
     * Every field is nullable and defaults to null, so the screen can render before any source has
     * provided a value.
     */
    data class State(
        val market: Market? = null,
        val authentication: PersistedAuthentication? = null,
        val user: User? = null,
        val basketId: String? = null,
        val installationId: String? = null,
        val salesForceId: String? = null,
        val anonymousId: String? = null,
        val deviceId: String? = null,
        val contactKey: String? = null,
        val isPushEnabled: Boolean? = null,
        val userAcceptedPush: Boolean? = null,
        val userPushRequestCount: Int? = null,
        val userSessionsCount: Int? = null,
        val featureFlags: AppContent.FeatureFlags? = null
    ) {
        companion object {
            /**
             * Sample state: each identifier is a fresh random UUID generated when the class loads,
             * the market is fixed to denmark, and every feature-flag argument is true.
             */
            private val mock = State(
                market = Market.denmark,
                authentication = PersistedAuthentication.Anonymous(UUID.randomUUID().toString()),
                user = User.Anonymous(UUID.randomUUID().toString()),
                basketId = UUID.randomUUID().toString(),
                installationId = UUID.randomUUID().toString(),
                salesForceId = UUID.randomUUID().toString(),
                anonymousId = UUID.randomUUID().toString(),
                deviceId = UUID.randomUUID().toString(),
                contactKey = UUID.randomUUID().toString(),
                isPushEnabled = null,
                userAcceptedPush = false,
                userPushRequestCount = 0,
                userSessionsCount = 0,
                featureFlags = AppContent.FeatureFlags(true, true, true, true)
            )
        }
    }
}
