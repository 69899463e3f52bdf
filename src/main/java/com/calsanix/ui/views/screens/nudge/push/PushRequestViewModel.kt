/*
 * Drives the push-permission request sheet. Nav args read from the saved state handle seed the
 * initial state. On creation, the stored request count is raised for Nudge and Onboarding sheets
 * but not for Receipt. setPushEnabled records the choice, forwards it to the push manager, tracks
 * it, and then runs the caller's continuation. A nullable pair in the state controls a settings
 * dialog: showSettingsDialog sets it and dismissSettingsDialog clears it.
 */
package com.calsanix.ui.views.screens.nudge.push

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.calsanix.domain.managers.push.EnablePushRequestType
import com.calsanix.domain.managers.push.IPushManager
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.tracking.TrackingKey
import com.calsanix.domain.tracking.Tracking
import com.calsanix.ui.views.destinations.PushRequestScreenDestination
import com.calsanix.ui.views.screens.settings.AppPermission

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class PushRequestViewModel @Inject constructor(
    private val settings: ISettings,
    private val pushManager: IPushManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Read once at construction; after this, only the state copy of these values is used.
     */
    private val navArgs: PushRequestScreenNavArgs =
        PushRequestScreenDestination.argsFrom(savedStateHandle)

    /**
     * A null settingsDialogAppPermission means no dialog is shown; otherwise it pairs the
     * permission with its enabled flag.
     */
    data class PushRequestState(
        val settingsDialogAppPermission: Pair<AppPermission, Boolean>? = null,
        val sheetType: EnablePushRequestType,
        val screenTitle: String,
        val screenClass: String,
    )

    private val _state = MutableStateFlow(
        PushRequestState(
            sheetType = navArgs.sheetType,
            screenTitle = navArgs.screenTitle,
            screenClass = navArgs.screenClass,
        )
    )
    val state: StateFlow<PushRequestState> = _state

    /**
     * Runs once per ViewModel instance, so each instance adds at most one to the count.
     */
    init {
        with(state.value) {
            when (sheetType) {
                EnablePushRequestType.Nudge,
                EnablePushRequestType.Onboarding,
                -> {
                    settings.userPushRequestCount++
                }

                EnablePushRequestType.Receipt -> Unit
            }
        }
    }

    /**
     * Tracking takes the sheet type and screen fields from the current state; true maps to Accept
     * and false to Decline.
     */
    private fun trackResponse(enabled: Boolean) {
        Tracking.enablePushSheet(
            type = state.value.sheetType,
            action = if (enabled) TrackingKey.PushAction.Accept else TrackingKey.PushAction.Decline,
            screenName = state.value.screenTitle,
            screenClass = state.value.screenClass,
        )
    }

    fun dismissSettingsDialog() {
        _state.update { it.copy(settingsDialogAppPermission = null) }
    }

    /**
     * The setting is saved, the push manager updated and tracking sent before onContinue, so the
     * caller moves on only after the choice is recorded.
     */
    fun setPushEnabled(enablePush: Boolean, onContinue: () -> Unit) {
        settings.userAcceptedPush = enablePush
        pushManager.setPushEnabled(enablePush)
        trackResponse(enabled = enablePush)

        onContinue()
    }

    /**
     * Replaces any pair already pending, so only the latest request is kept.
     */
    fun showSettingsDialog(dialogType: AppPermission, isEnabled: Boolean) {
        _state.update {
            it.copy(
                settingsDialogAppPermission = Pair(
                    first = dialogType,
                    second = isEnabled,
                )
            )
        }
    }
}
