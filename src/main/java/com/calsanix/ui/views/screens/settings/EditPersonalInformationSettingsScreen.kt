/*
 * Compose screen for editing the user's name, email, phone and birthday. The outer screen handles
 * back and close, shows the unsaved-changes dialog and passes saves to the view model. The inner
 * content keeps editable copies of the account fields and writes the shared hasChanges flag, which
 * the outer screen reads to decide whether leaving needs confirmation. Navigation back after a
 * save happens only through the completion callback given to saveUser.
 */
package com.calsanix.ui.views.screens.settings

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.core.extensions.forceUnwrap
import com.calsanix.core.extensions.toFormat
import com.calsanix.domain.model.user.AccountInfo
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.model.user.PartialContactInformation
import com.calsanix.extensions.ensureValidationErrorsIsShowForCurrentFocusedField
import com.calsanix.extensions.gesturesDisabled
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.reusable.SGDatePicker
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.forms.ContactInformationFormView
import com.calsanix.ui.views.screens.authentication.reusable.UnsavedChangesAlertDialog
import com.calsanix.ui.views.screens.main.MainViewModel

import org.threeten.bp.LocalDate
import org.threeten.bp.format.FormatStyle

@Composable
fun EditPersonalInformationSettingsScreen(
	mainViewModel: MainViewModel,
	viewModel: EditPersonalInformationSettingsViewModel,
	navigator: DestinationsNavigator,
) {
	val showUnsavedChangesAlert = rememberSaveable { mutableStateOf(false) }
	// Created and held here, but only EditPersonalInformationSettingsContent writes it. The back
	// handler and the close button read it.
	val hasChanges = rememberSaveable { mutableStateOf(false) }
	val viewState = viewModel.state.collectAsState().value

	// Always enabled, so system back is intercepted even with no edits. This mirrors the close
	// button logic below, and the two must stay in sync.
	BackHandler(true) {
		if (hasChanges.value) {
			showUnsavedChangesAlert.value = true
		} else {
			navigator.popBackStack()
		}
	}

	ContentInset(mainViewModel = mainViewModel) {
		Column(
			modifier = Modifier
				.fillMaxSize(),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			DismissibleTopBar(
				R.string.settings_menu_edit_personal_information_title,
				onCloseClick = {
					if (hasChanges.value) {
						showUnsavedChangesAlert.value = true
					} else {
						navigator.popBackStack()
					}
				}
			)
			// The form appears only once both the user and its accountInfo are non-null. Until
			// then only the top bar shows.
			viewModel.userState.collectAsState().value.user?.accountInfo?.let { accountInfo ->
				EditPersonalInformationSettingsContent(
					accountInfo = accountInfo,
					isSavingUser = viewState.isSavingUser,
					market = viewState.market,
					hasChanges = hasChanges,
					onSaveUser = { contactInfo, birthday ->
						viewModel.saveUser(contactInfo, birthday) {
							// Pops only when the view model invokes this callback, so the screen
							// stays open while saving is in progress.
							navigator.popBackStack()
						}
					},
					validator = viewModel.validator
				)
			}
		}
		// Confirming pops without saving and drops all edits. Dismissing just hides the dialog and
		// keeps them.
		AnimatedVisibility(visible = showUnsavedChangesAlert.value) {
			UnsavedChangesAlertDialog(
				onConfirm = { navigator.popBackStack() },
				onDismiss = { showUnsavedChangesAlert.value = false }
			)
		}
	}
}

@Composable
fun EditPersonalInformationSettingsContent(
	accountInfo: AccountInfo,
	isSavingUser: Boolean,
	market: Market,
	hasChanges: MutableState<Boolean>,
	onSaveUser: (PartialContactInformation, LocalDate) -> Unit,
	validator: IValidator,
) {
	// Seeded from accountInfo once. rememberSaveable keeps edits across configuration changes, and
	// a later, different accountInfo does not reset these fields.
	val firstName = rememberSaveable { mutableStateOf(accountInfo.firstName) }
	val lastName = rememberSaveable { mutableStateOf(accountInfo.lastName) }
	val email = rememberSaveable { mutableStateOf(accountInfo.email) }
	val phone = rememberSaveable { mutableStateOf(accountInfo.phone) }
	val birthday = rememberSaveable { mutableStateOf(accountInfo.birthday) }
	val focusManager = LocalFocusManager.current
	val keyboardController = LocalSoftwareKeyboardController.current

	// Reruns whenever any field value changes and compares every field with the original
	// accountInfo. For example, typing a letter into firstName and then deleting it sets
	// hasChanges back to false.
	LaunchedEffect(firstName.value, lastName.value, email.value, phone.value, birthday.value) {
		hasChanges.value =
			firstName.value != accountInfo.firstName || lastName.value != accountInfo.lastName ||
			email.value != accountInfo.email || phone.value != accountInfo.phone ||
			birthday.value != accountInfo.birthday
	}

	// While a save runs, gestures are disabled so the fields can't be edited mid-request.
	Column(
		modifier = Modifier
			.gesturesDisabled(isSavingUser)
			.padding(start = 24.dp, top = 48.dp, end = 24.dp, bottom = 24.dp),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		ContactInformationFormView(validator, firstName, lastName, email, phone, market)

		SGDatePicker(
			label = R.string.generic_field_birthday_label,
			modifier = Modifier.fillMaxWidth(),
			text = birthday.value.toFormat(FormatStyle.SHORT, market.locale),
			startValue = birthday.value,
			// Latest selectable birthday is 16 years before today
			maxValue = LocalDate.now().minusYears(16),
			onValueChanged = {
				birthday.value = it.forceUnwrap()
				focusManager.clearFocus()
			}
		)

		// Collected here so the button's enabled state recomposes with validation results.
		val validatorState = validator.state.collectAsState().value

		FilledButton(
			isDark = true,
			modifier = Modifier
				.fillMaxWidth()
				.padding(top = 48.dp),
			titleRes = R.string.generic_save_button_label,
			isEnabled = !validatorState.hasErrors,
			isSynchronizing = isSavingUser,
			onClick = {
				if (validator.state.value.hasErrors) {
					// Runs only when errors exist, which surfaces validation errors for whichever
					// field currently has focus.
					focusManager.ensureValidationErrorsIsShowForCurrentFocusedField(
						keyboardController
					)
				} else {
					// Hides the keyboard before saving. The birthday is passed separately because
					// PartialContactInformation has no birthday field.
					keyboardController?.hide()
					onSaveUser(
						PartialContactInformation(
							firstName = firstName.value,
							lastName = lastName.value,
							email = email.value,
							phone = phone.value
						),
						birthday.value
					)
				}
			}
		)
	}
}
