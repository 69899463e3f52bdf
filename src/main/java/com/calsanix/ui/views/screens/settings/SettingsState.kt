/*
 * Holds an immutable snapshot of what the settings screen shows: the market, toggle and visibility
 * flags, localized label text and an optional permission dialog pair.
 */
package com.calsanix.ui.views.screens.settings

import com.calsanix.domain.model.user.AppContent
import com.calsanix.domain.model.user.Market
import kotlin.Pair

/**
 * Only market, playVideosAutomatically and showAccountDependantContent lack defaults, so every
 * construction must pass them; all other fields start false, empty or null, and the generated copy
 * can change single fields while keeping the rest.
 */
data class SettingsState(
    val market: Market,
    val playVideosAutomatically: Boolean,
    val appContent: AppContent? = null,
    val enableDeveloperOptions: Boolean = false,
    val showDeveloperMenu: Boolean = false,
    val showAccountDependantContent: Boolean,
    val showContentEditorSection: Boolean = false,

    val isPushNotificationsEnabled: Boolean = false,

    /* Localized values */
    val localizedPersonalInformation: String = "",
    val localizedAppSettings: String = "",
    val localizedAutoplayVideos: String = "",
    val localizedCountryAndLanguage: String = "",
    val localizedHelpAndPolitics: String = "",
    val localizedImpressum: String = "",
    val localizedContactCustomerService: String = "",
    val localizedAboutTheApp: String = "",
    val localizedAppVersion: String = "",
    val localizedMarket: String = "",
    val localizedLogout: String = "",
    val localizedPushNotifications: String = "",

    ////////////
    // Dialogs
    ////////////
    val settingsDialogAppPermission: Pair<AppPermission, Boolean>? = null,
)
