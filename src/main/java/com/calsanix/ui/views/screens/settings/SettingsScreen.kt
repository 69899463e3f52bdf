/*
 * Shows the settings screen inside the shared content inset. It loads settings state when it first
 * enters composition and reloads it whenever the app reports a locale change. State flows from the
 * view model's state into SettingsContentView. The view's callbacks either navigate through the
 * DestinationsNavigator or call back into the view model. A permission dialog appears over the
 * content while the state holds a settingsDialogAppPermission, and every way of leaving it clears
 * that value through dismissSettingsDialog.
 */
package com.calsanix.ui.views.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.domain.managers.appState.AppEvent
import com.calsanix.extensions.openAppSettings
import com.calsanix.ui.views.destinations.ContentBlocksScreenDestination
import com.calsanix.ui.views.destinations.InfoSheetScreenDestination
import com.calsanix.ui.views.destinations.PersonalInformationSettingsScreenDestination
import com.calsanix.ui.views.destinations.SelectMarketListScreenDestination
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.reusable.dialog.SimpleButtonData
import com.calsanix.ui.views.reusable.dialog.TextDialog
import com.calsanix.ui.views.screens.main.MainViewModel
import com.calsanix.ui.views.screens.settings.views.SettingsContentView
import kotlinx.coroutines.flow.collectLatest

@Composable
fun SettingsScreen(
    viewModel: SettingsViewModel,
    mainViewModel: MainViewModel,
    navigator: DestinationsNavigator,
) {
    val context = LocalContext.current

    // The key is constant, so the effect starts once when the screen enters composition and is
    // cancelled when it leaves. Reloading before collecting fills the state without waiting for an
    // event, and because the collection never completes, nothing placed after it in this block
    // would run.
    LaunchedEffect(key1 = true) {
        viewModel.reload(context)

        // collectLatest cancels a handler still running when a newer event arrives, so only the
        // latest LocaleChanged reload finishes; every other event is ignored.
        viewModel.appStateManager.events.collectLatest { event ->
            when (event) {
                is AppEvent.LocaleChanged -> viewModel.reload(context)
                else -> Unit
            }
        }
    }

    ContentInset(
        Modifier,
        mainViewModel,
    ) {
        // Reading state.value below makes this content recompose on every new state the view model
        // emits.
        val state = viewModel.state.collectAsState()

        // The pair's first element supplies the title and description resources. The confirm
        // button opens the system app settings and then clears the dialog, while the dismiss
        // button, an outside tap and the dismiss request only clear it.
        state.value.settingsDialogAppPermission?.let { appPermission ->
            TextDialog(
                title = stringResource(appPermission.first.titleRes),
                description = stringResource(appPermission.first.descriptionRes),
                confirmButtonData = SimpleButtonData(
                    text = stringResource(R.string.open_settings),
                    onClick = {
                        context.openAppSettings()
                        viewModel.dismissSettingsDialog()
                    },
                ),
                dismissButtonData = SimpleButtonData(
                    text = stringResource(R.string.dismiss),
                    onClick = viewModel::dismissSettingsDialog,
                ),
                dismissOnClickOutside = true,
                onDismissRequest = viewModel::dismissSettingsDialog,
            )
        }

        // Navigation callbacks go straight to the navigator, and the rest go to the view model.
        // The dialog above appears only once showSettingsDialog puts a permission into state.
        SettingsContentView(
            state = state.value,
            navigateToPersonalInformationSettings = { navigator.navigate(PersonalInformationSettingsScreenDestination) },
            clickLogout = { viewModel.clickLogout() },
            clickPlayVideosAutomatically = { viewModel.clickPlayVideosAutomatically(it) },
            clickShowDeveloperMenu = { viewModel.clickShowDeveloperMenu(it) },
            clickShowInfoSheet = { navigator.navigate(InfoSheetScreenDestination(true, false, it)) },
            togglePushNotifications = { viewModel.togglePushNotificationPermission(it) },
            navigateToSelectMarketList = { navigator.navigate(SelectMarketListScreenDestination(false, temporarySelectedMarket = false)) },
            navigateToContentBlockById = { navigator.navigate(ContentBlocksScreenDestination(it, true)) },
            showDialog = { appPermission: AppPermission, isEnabled: Boolean ->
                viewModel.showSettingsDialog(appPermission, isEnabled)
            },
        )
    }
}
