/*
 * Shows a bottom sheet that asks the user to turn on push notifications and logs one view event
 * when it first composes. The view model's state supplies the sheet type, which picks the
 * animation and text, and an optional permission that drives a dialog leading to the system app
 * settings. On Android 13 and later, the Allow button goes through the runtime
 * notification-permission flow in PushRequestPermissionWrapper, and push is enabled only once the
 * permission is granted. On older versions, both buttons call setPushEnabled directly. Every path
 * that saves a choice then pops the screen off the back stack.
 */
package com.calsanix.ui.views.screens.nudge.push

import android.os.Build
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.core.Constants
import com.calsanix.domain.managers.push.EnablePushRequestType
import com.calsanix.domain.model.tracking.TrackingKey
import com.calsanix.domain.tracking.Tracking
import com.calsanix.extensions.openAppSettings
import com.calsanix.ui.views.reusable.dialog.SimpleButtonData
import com.calsanix.ui.views.reusable.dialog.TextDialog
import com.calsanix.ui.views.screens.nudge.NudgeView
import com.calsanix.ui.views.screens.settings.AppPermission
import org.threeten.bp.LocalTime

@Composable
fun PushRequestScreen(
    viewModel: PushRequestViewModel,
    navigator: DestinationsNavigator,
) {
    val context = LocalContext.current
    val state = viewModel.state.collectAsState()

    // A constant key makes the tracking call run once per entry into composition, not on every
    // recomposition, using whatever state values exist at that moment.
    LaunchedEffect(true) {
        Tracking.enablePushSheet(
            type = state.value.sheetType,
            action = TrackingKey.PushAction.View,
            screenName = state.value.screenTitle,
            screenClass = state.value.screenClass,
        )
    }

    // Only the first element of the pair is read, and it supplies the dialog's title and
    // description; the dialog stays visible until dismissSettingsDialog clears this value.
    state.value.settingsDialogAppPermission?.let {
        TextDialog(
            title = stringResource(it.first.titleRes),
            description = stringResource(it.first.descriptionRes),
            confirmButtonData =
                SimpleButtonData(
                    text = stringResource(R.string.settings_dialog_confirm),
                ) {
                    // Confirming opens system settings, clears the dialog state and closes the
                    // sheet. Cancel only clears the dialog, so the sheet stays open.
                    context.openAppSettings()
                    viewModel.dismissSettingsDialog()
                    navigator.popBackStack()
                },
            dismissButtonData =
                SimpleButtonData(
                    text = stringResource(R.string.settings_dialog_cancel),
                    onClick = viewModel::dismissSettingsDialog,
                ),
            dismissOnClickOutside = true,
        ) {
            // Tapping outside the dialog clears it and also closes the sheet, unlike the Cancel
            // button.
            viewModel.dismissSettingsDialog()
            navigator.popBackStack()
        }
    }

    when {
        // From API 33 (TIRAMISU), posting notifications requires a runtime permission, so Allow
        // must request it first.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
            PushRequestPermissionWrapper(
                showDialog = viewModel::showSettingsDialog,
                onResult = { granted ->
                    if (granted) {
                        // Only a granted result enables push and closes the sheet; a denial leaves
                        // the sheet open.
                        viewModel.setPushEnabled(enablePush = true, onContinue = { navigator.popBackStack() })
                    }
                },
            ) { grantPermission, onToggle ->
                PushRequestContent(
                    lottieRes = state.value.sheetType.lottieRes(),
                    descriptionRes = state.value.sheetType.descriptionRes(),
                    dismiss = navigator::popBackStack,
                    allowPush = {
                        onToggle(true)
                    },
                    denyPush = {
                        viewModel.setPushEnabled(
                            enablePush = false,
                            onContinue = { navigator.popBackStack() },
                        )
                    },
                )
            }

        else ->
            PushRequestContent(
                lottieRes = state.value.sheetType.lottieRes(),
                descriptionRes = state.value.sheetType.descriptionRes(),
                dismiss = navigator::popBackStack,
                allowPush = {
                    viewModel.setPushEnabled(enablePush = true, onContinue = { navigator.popBackStack() })
                },
                denyPush = {
                    viewModel.setPushEnabled(enablePush = false, onContinue = { navigator.popBackStack() })
                },
            )
    }
}

@Composable
private fun PushRequestContent(
    @RawRes lottieRes: Int,
    descriptionRes: Int,
    dismiss: () -> Unit,
    allowPush: () -> Unit,
    denyPush: () -> Unit,
) {
    NudgeView(
        title = stringResource(R.string.push_nudge_header),
        animation = lottieRes,
        image = null,
        description = stringResource(descriptionRes),
        primaryButtonText = stringResource(R.string.push_nudge_accept),
        secondaryButtonText = stringResource(R.string.push_nudge_decline),
        dismiss = dismiss,
        onPrimaryButtonClick = allowPush,
        onSecondaryButtonClick = denyPush,
    )
}

@Composable
private fun PushRequestPermissionWrapper(
    showDialog: (AppPermission, Boolean) -> Unit,
    onResult: ((Boolean) -> Unit)? = null,
    content: @Composable (allPermissionsGranted: Boolean, onToggle: (Boolean) -> Unit) -> Unit,
) {
    val permission = AppPermission.Notifications
    // A null value means no request launched from here is waiting for a result. rememberSaveable
    // keeps the time across configuration changes while the system prompt is shown.
    var lastPermissionRequestTime by rememberSaveable { mutableStateOf<LocalTime?>(null) }

    val permissionState =
        rememberMultiplePermissionsState(permission.permissions) { isGrantedMap ->
            val lastRequestTime = lastPermissionRequestTime

            // The request counts as rejected if any single permission in the map was denied.
            val requestRejected = isGrantedMap.any { !it.value }

            // The settings dialog is offered only for a rejection of a request launched from here
            // whose recorded time is after the configured constant.
            if (requestRejected &&
                lastRequestTime != null &&
                lastRequestTime.isAfter(Constants.Permissions.maxResponseCheckupTimePermanentlyDeclined)
            ) {
                showDialog(permission, false)
            }

            // Reports true only when every requested permission was granted.
            onResult?.invoke(!requestRejected)

            // Clearing the time lets the next tap ask the system directly again.
            lastPermissionRequestTime = null
        }

    fun checkPermission(value: Boolean) {
        // The system prompt is shown again only before a first request or when a rationale may be shown
        val allowedToAskDirectly = lastPermissionRequestTime == null || permissionState.shouldShowRationale

        when {
            // If the permission is already granted, the settings dialog opens with true instead of
            // a new request.
            permissionState.allPermissionsGranted ->
                showDialog(permission, true)
            allowedToAskDirectly -> {
                // The time is stored before launching so the result callback can read it.
                lastPermissionRequestTime = LocalTime.now()

                permissionState.launchMultiplePermissionRequest()
            }
            else ->
                showDialog(permission, false)
        }
    }

    // The content receives the current grant status and checkPermission as its toggle handler.
    content(permissionState.allPermissionsGranted, ::checkPermission)
}

@RawRes
private fun EnablePushRequestType.lottieRes(): Int =
    when (this) {
        // Every request type uses the same animation; because the when is exhaustive, adding an
        // enum value forces this mapping to be updated.
        EnablePushRequestType.Onboarding,
        EnablePushRequestType.Nudge,
        EnablePushRequestType.Receipt,
        ->
            R.raw.lottie_push_nudge
    }

@StringRes
private fun EnablePushRequestType.descriptionRes(): Int =
    when (this) {
        // All three types currently share one description string.
        EnablePushRequestType.Onboarding -> R.string.push_nudge_description
        EnablePushRequestType.Nudge -> R.string.push_nudge_description
        EnablePushRequestType.Receipt -> R.string.push_nudge_description
    }
