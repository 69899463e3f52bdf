/*
 * Renders the settings screen as one scrolling list, built from a SettingsState and a set of
 * caller-supplied callbacks. SettingsContentView holds only one piece of local state, whether the
 * content-id dialog is open, and hands everything else to addSettingsItems, which adds the list
 * sections. Each section reads its labels and flags from the state and reports user actions only
 * through the callbacks, so the caller decides what a toggle or tap changes. The dialog is opened
 * from the content editor section and closes either on dismissal or when an id is entered, which
 * also requests navigation.
 */
package com.calsanix.ui.views.screens.settings.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.core.Constants
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.reusable.SwitchRowView
import com.calsanix.ui.views.reusable.buttons.OutlinedButton
import com.calsanix.ui.views.screens.developer.views.EnterContentIdDialog
import com.calsanix.ui.views.screens.settings.AppPermission
import com.calsanix.ui.views.screens.settings.SettingsState

@Composable
fun SettingsContentView(
    state: SettingsState,
    navigateToPersonalInformationSettings: () -> Unit,
    clickLogout: () -> Unit,
    clickPlayVideosAutomatically: (Boolean) -> Unit,
    clickShowDeveloperMenu: (Boolean) -> Unit,
    clickShowInfoSheet: (InfoSheetType) -> Unit,
    togglePushNotifications: (Boolean) -> Unit,
    navigateToSelectMarketList: () -> Unit,
    navigateToContentBlockById: (Int) -> Unit,
    showDialog: (AppPermission, Boolean) -> Unit,
) {
    // Held with remember, so the flag survives recomposition but not a configuration change or
    // leaving composition.
    var openContentIdDialog by remember { mutableStateOf(false) }

    LazyColumn(
        contentPadding = PaddingValues(bottom = Spacing.Pt24.value),
        modifier = Modifier.padding(horizontal = Spacing.Pt24.value),
        verticalArrangement = Arrangement.spacedBy(Spacing.Pt36.value),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // addSettingsItems is not composable itself; it registers item lambdas that the LazyColumn
        // composes as they come into view. The dialog opener is passed as a lambda so the list
        // code can set this local flag without seeing it.
        addSettingsItems(
            state = state,
            navigateToPersonalInformationSettings = navigateToPersonalInformationSettings,
            clickShowDeveloperMenu = clickShowDeveloperMenu,
            clickShowInfoSheet = clickShowInfoSheet,
            clickPlayVideosAutomatically = clickPlayVideosAutomatically,
            togglePushNotifications = togglePushNotifications,
            navigateToSelectMarketList = navigateToSelectMarketList,
            openContentIdDialog = { openContentIdDialog = true },
            clickLogout = clickLogout,
            showDialog = showDialog
        )
    }

    // Drawn outside the LazyColumn, so it shows regardless of scroll position. On a submitted id
    // the flag is cleared first, so the dialog closes in the same step that navigation is
    // requested.
    if (openContentIdDialog) {
        EnterContentIdDialog(
            onText = { id ->
                openContentIdDialog = false
                navigateToContentBlockById(id)
            },
            onDismiss = { openContentIdDialog = false },
        )
    }
}

/**
 * Adds sections in a fixed order: personal information, app settings, help and policies, content
 * editor, about, logout. The content editor and logout items are added only under their flags, so
 * when hidden they leave no list entry. The personal information item is always added and just
 * renders nothing when hidden, so it still takes part in the list's spacing.
 */
private fun LazyListScope.addSettingsItems(
    state: SettingsState,
    navigateToPersonalInformationSettings: () -> Unit,
    clickPlayVideosAutomatically: (Boolean) -> Unit,
    clickShowDeveloperMenu: (Boolean) -> Unit,
    clickShowInfoSheet: (InfoSheetType) -> Unit,
    togglePushNotifications: (Boolean) -> Unit,
    navigateToSelectMarketList: () -> Unit,
    openContentIdDialog: () -> Unit,
    clickLogout: () -> Unit,
    showDialog: (AppPermission, Boolean) -> Unit,
) {
    // Personlige oplysninger
    item {
        // The same flag shows logout at the end and hides country and language below, so at any
        // time exactly one of this link and the country link appears.
        if (state.showAccountDependantContent) {
            StyledSectionView {
                NavigationLinkView(
                    title = state.localizedPersonalInformation,
                    onClick = navigateToPersonalInformationSettings,
                )
            }
        }
    }

    // App-indstillinger
    item {
        StyledSectionView(state.localizedAppSettings) {
            SwitchRowView(
                title = state.localizedAutoplayVideos,
                isSelected = state.playVideosAutomatically,
                onToggle = { clickPlayVideosAutomatically.invoke(it) },
            )
            Divider()
            PushNotificationPermissionRow(
                title = state.localizedPushNotifications,
                value = state.isPushNotificationsEnabled,
                toggle = togglePushNotifications,
                showDialog = showDialog
            )
            Divider()
            if (state.enableDeveloperOptions) {
                SwitchRowView(
                    title = "Vis udvikler menu",
                    isSelected = state.showDeveloperMenu,
                    onToggle = { clickShowDeveloperMenu.invoke(it) },
                )
                Divider()
            }
            // Shown only when account-dependent content is off, the inverse of the personal
            // information section.
            if (!state.showAccountDependantContent) {
                NavigationLinkView(
                    title = state.localizedCountryAndLanguage,
                    onClick = navigateToSelectMarketList
                )
            }
        }
    }

    // Hjælp og politikker
    item {
        StyledSectionView(state.localizedHelpAndPolitics) {
            // When app content or its entry is missing, the link still appears with an empty title
            // and still opens its info sheet.
            val termsOfTradeTitle = state.appContent?.termsOfTrade?.title ?: ""
            NavigationLinkView(
                title = termsOfTradeTitle,
                onClick = { clickShowInfoSheet(InfoSheetType.TermOfTrade) },
            )
            val privacyPolicyTitle = state.appContent?.privacyPolicy?.title ?: ""
            NavigationLinkView(
                title = privacyPolicyTitle,
                onClick = { clickShowInfoSheet(InfoSheetType.PrivacyPolicy) },
            )
            // The impressum link appears only for Market.germany, while the customer service link
            // below appears for every market with a URL chosen from the market.
            if (state.market == Market.germany) {
                LinkView(
                    title = state.localizedImpressum,
                    destination = Constants.Website.Redirect.impressumUrl,
                )
            }
            LinkView(
                title = state.localizedContactCustomerService,
                destination = Constants.Website.Redirect.customerServiceUrl(state.market),
            )
        }
    }

    // Debug indstillinger
    if (state.showContentEditorSection) {
        // Added only when showContentEditorSection is true; its link calls back into
        // SettingsContentView to open the content-id dialog.
        item {
            StyledSectionView(stringResource(R.string.developer_content_section_title)) {
                NavigationLinkView(
                    title = stringResource(R.string.developer_navigate_to_content_id),
                    onClick = openContentIdDialog
                )
            }
        }
    }

    // Om appen
    item {
        StyledSectionView(state.localizedAboutTheApp) {
            Column {
                // Rows are fixed at 48dp and only display text, uppercased, with no click
                // handling.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(state.localizedAppVersion.uppercase(), color = AppColor.brown80)
                }
                Divider()
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(state.localizedMarket.uppercase(), color = AppColor.brown80)
                }
                // A trailing divider follows the market row, unlike the last rows of the other
                // sections.
                Divider()
            }
        }
    }

    // Log ud
    if (state.showAccountDependantContent) {
        // The button is always enabled; logout handling is left entirely to the callback.
        item {
            OutlinedButton(isDark = true, title = state.localizedLogout, onClick = clickLogout, isEnabled = true)
        }
    }
}
