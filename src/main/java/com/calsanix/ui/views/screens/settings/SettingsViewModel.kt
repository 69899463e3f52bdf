/*
 * Holds the settings screen's state in a StateFlow and keeps it in step with the persisted
 * settings, the push manager and the app settings service. Construction seeds the state from the
 * stored settings and the current user snapshot. reload() then fills in the localized labels from
 * a Context and fetches fresh app content. The click and toggle methods first write the new value
 * to settings or the push manager, then mirror it into the state. The dialog methods set or clear
 * the permission pair that drives the settings dialog.
 */
package com.calsanix.ui.views.screens.settings

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calsanix.R
import com.calsanix.core.Environment
import com.calsanix.core.VersionProvider
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.managers.appSettings.IAppSettingsManager
import com.calsanix.domain.managers.appState.IAppStateManager
import com.calsanix.domain.managers.push.IPushManager
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.model.settings.ISettings

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val appSettingsService: IAppSettingsManager,
    private val settings: ISettings,
    private val userManager: IUserManager,
    private val pushManager: IPushManager,
    private val versionProvider: VersionProvider,
    val appStateManager: IAppStateManager,
) : ViewModel() {

    /**
     * The user-dependent flags are read once here and reload() never touches them. A null user
     * gives false for both flags, because of the explicit == false and == true comparisons.
     */
    private val _state = MutableStateFlow(
        SettingsState(
            market = settings.market,
            playVideosAutomatically = settings.playVideosAutomatically,
            showAccountDependantContent = userManager.state.value.user?.isAnonymous == false,
            enableDeveloperOptions = !Environment.Prod.isCurrent(),
            showDeveloperMenu = settings.showDeveloperMenu,
            showContentEditorSection = userManager.state.value.user?.accountInfo?.contentHubPreviewAllowed == true,
            isPushNotificationsEnabled = pushManager.isPushEnabled()
        )
    )
    /**
     * Exposed read-only, so the UI can observe the state but only this ViewModel changes it.
     */
    val state: StateFlow<SettingsState> = _state


    fun reload(context: Context) {
        viewModelScope.launch {
            // The first update clears appContent to null and sets all labels at once, so the UI
            // shows the labels while the fetch below runs. The version label receives "versionName
            // (versionCode)", for example "1.2.3 (45)".
            _state.update {
                it.copy(
                    market = settings.market,
                    appContent = null,
                    localizedCountryAndLanguage = context.getString(R.string.settings_switchMarkets),
                    localizedAutoplayVideos = context.getString(R.string.settings_autoplayTitle),
                    localizedLogout = context.getString(R.string.settings_logoutTitle),
                    localizedAppVersion = context.getString(R.string.settings_appVersionTitle, "${versionProvider.versionName} (${versionProvider.versionCode})"),
                    localizedMarket = buildLocalizedMarket(context),
                    localizedAppSettings = context.getString(R.string.settings_title),
                    localizedPersonalInformation = context.getString(R.string.settings_menu_edit_personal_information_title),
                    localizedPushNotifications = context.getString(R.string.app_permission_notification_title),
                    localizedHelpAndPolitics = context.getString(R.string.settings_helpAndPoliciesTitle),
                    localizedImpressum = context.getString(R.string.settings_impressumTitle),
                    localizedContactCustomerService = context.getString(R.string.settings_contactCustomerServiceTitle),
                    localizedAboutTheApp = context.getString(R.string.settings_aboutTheAppTitle),
                )
            }
            // fetch fresh app settings content
            val appContent = appSettingsService.getAppSettings(reload = true).toData()
            // Uses update with a copy of the latest value, so changes made while the fetch was
            // running, such as a dialog being shown, are kept.
            _state.update { it.copy(appContent = appContent) }
        }
    }


    /**
     * A non-null pair means the dialog is showing; it carries the permission and the enabled flag
     * passed by the caller.
     */
    fun showSettingsDialog(dialogType: AppPermission, isEnabled: Boolean) {
        _state.update { it.copy(settingsDialogAppPermission = Pair(dialogType, isEnabled)) }
    }

    fun dismissSettingsDialog() {
        _state.update { it.copy(settingsDialogAppPermission = null) }
    }


    /**
     * Writes to settings first, so the stored value and the state agree once the state changes.
     */
    fun clickPlayVideosAutomatically(checked: Boolean) {
        settings.playVideosAutomatically = checked
        _state.value = state.value.copy(
            playVideosAutomatically = checked
        )
    }

    /**
     * Produces "<market label>: <country> <language>" from the current market in settings.
     */
    private fun buildLocalizedMarket(context: Context): String {
        return "${context.getString(R.string.settings_market)}: ${settings.market.countryDisplayName} ${settings.market.languageDisplayName}"
    }

    /**
     * Runs in viewModelScope, so the launched work is cancelled if the ViewModel is cleared first.
     */
    fun clickLogout() {
        viewModelScope.launch {
            userManager.logout()
        }
    }

    fun clickShowDeveloperMenu(checked: Boolean) {
        settings.showDeveloperMenu = checked
        _state.value = state.value.copy(showDeveloperMenu = checked)
    }

    /**
     * Stores both the user's acceptance and the push manager's enabled flag before reflecting the
     * choice in the state.
     */
    fun togglePushNotificationPermission(checked: Boolean) {
        settings.userAcceptedPush = checked
        pushManager.setPushEnabled(checked)

        _state.update { it.copy(isPushNotificationsEnabled = checked) }
    }
}
