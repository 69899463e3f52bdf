/*
 * Composable settings screen for the anonymous flow. It loads its state through SettingsViewModel
 * when it starts and loads it again whenever a LocaleChanged app event arrives. It draws the
 * settings list on a sand background inside ContentInset. A permission dialog is shown over the
 * list while the state holds a pending permission. Navigation actions are handled here through the
 * navigator, and every other action goes to the view model.
 */
package com.calsanix.ui.views.screens.settings

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.domain.managers.appState.AppEvent
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.extensions.openAppSettings
import com.calsanix.ui.views.destinations.ContentBlocksScreenDestination
import com.calsanix.ui.views.destinations.InfoSheetScreenDestination
import com.calsanix.ui.views.destinations.PersonalInformationSettingsScreenDestination
import com.calsanix.ui.views.destinations.SelectMarketListScreenDestination
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.reusable.dialog.SimpleButtonData
import com.calsanix.ui.views.reusable.dialog.TextDialog
import com.calsanix.ui.views.screens.main.MainViewModel
import com.calsanix.ui.views.screens.settings.views.SettingsContentView

import kotlinx.coroutines.flow.collectLatest

/**
 * Settings screen for the anonymous flow; the market list is opened with its default origin,
 * Settings, so it knows it was opened from settings.
 */
@Composable
fun AnonymousSettingsScreen(
    viewModel: SettingsViewModel,
    mainViewModel: MainViewModel,
    navigator: DestinationsNavigator
) {
    val ctx = LocalContext.current

    // The constant key starts this effect once when the screen enters composition, and it is
    // cancelled when the screen leaves. Event collection therefore lasts only while the screen is
    // shown.
    LaunchedEffect(true) {
        // The first load runs before collection starts, so the screen fills even if no event ever
        // arrives.
        viewModel.reload(ctx)
        // collectLatest starts a new handler block for each event and cancels any block still
        // running from the previous one.
        viewModel.appStateManager.events.collectLatest {
            // Every other kind of app event is ignored here.
            if (it is AppEvent.LocaleChanged) {
                // we did change locale, reload screen
                viewModel.reload(ctx)
            }
        }
    }

    ContentInset(
        Modifier.background(AppColor.sand10),
        mainViewModel
    ) {
        // The state is collected inside the ContentInset content, so both the dialog and the list
        // recompose whenever it changes.
        val state = viewModel.state.collectAsState()

        // The dialog is drawn only while the pair is non-null, and only its first element is read.
        state.value.settingsDialogAppPermission?.let {
            val permission = it.first

            // The confirm button, the cancel button and an outside tap all close through
            // dismissSettingsDialog. Confirm opens the system app settings first.
            TextDialog(
                title = stringResource(permission.titleRes),
                description = stringResource(permission.descriptionRes),
                confirmButtonData = SimpleButtonData(
                    text = stringResource(R.string.common_open_settings),
                    onClick = {
                        ctx.openAppSettings()
                        viewModel.dismissSettingsDialog()
                    }
                ),
                dismissButtonData = SimpleButtonData(
                    text = stringResource(R.string.common_button_cancel),
                    onClick = viewModel::dismissSettingsDialog
                ),
                dismissOnClickOutside = true,
                onDismissRequest = viewModel::dismissSettingsDialog
            )
        }

        // Navigation callbacks are built here and the rest go straight to the view model. Content
        // blocks always open with preview set to true.
        SettingsContentView(
            state = state.value,
            navigateToPersonalInformationSettings = { navigator.navigate(PersonalInformationSettingsScreenDestination) },
            clickLogout = viewModel::clickLogout,
            clickPlayVideosAutomatically = viewModel::clickPlayVideosAutomatically,
            clickShowDeveloperMenu = viewModel::clickShowDeveloperMenu,
            clickShowInfoSheet = { type: InfoSheetType -> navigator.navigate(InfoSheetScreenDestination(false, infoSheetType = type)) },
            togglePushNotifications = viewModel::togglePushNotificationPermission,
            navigateToSelectMarketList = { navigator.navigate(SelectMarketListScreenDestination(false, temporarySelectedMarket = false)) },
            navigateToContentBlockById = { id -> navigator.navigate(ContentBlocksScreenDestination(id, preview = true)) },
            showDialog = viewModel::showSettingsDialog
        )
    }
}
