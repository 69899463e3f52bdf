/*
 * Renders the sign-up button of the external user creation form as a lazy list item, working only
 * on validation state, birthday and field values that the caller owns and passes in. The button is
 * enabled once the validator reports no empty-field errors and a birthday is set, and it shows
 * progress while createUserInProgress is true. On click the errors are checked again: failing
 * input reveals the validation messages for the focused field, while valid input hides the
 * keyboard and hands the current field values to clickCreateUser.
 */
package com.calsanix.ui.views.screens.authentication.external

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.extensions.ensureValidationErrorsIsShowForCurrentFocusedField
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.screens.settings.IValidator

import org.threeten.bp.LocalDate

/**
 * The class keeps no state of its own, so the caller must keep passing the same MutableState
 * objects for edits made elsewhere to reach this button.
 */
internal class CreateExternalUserButtonItem(
    private val validator: IValidator,
    private val state: State<CreateExternalUserState>,
    private val birthday: MutableState<LocalDate?>,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val clickCreateUser: (
        emailInput: String,
        firstNameInput: String,
        lastNameInput: String,
        newsLetterInput: Boolean,
        finalBirthday: LocalDate,
    ) -> Unit,
    private val email: MutableState<String>,
    private val firstName: MutableState<String>,
    private val lastName: MutableState<String>,
    private val newsletter: MutableState<Boolean>,
) {
    @Composable
    fun LazyItemScope.Content() {
        FilledButton(
            isDark = true,
            titleRes = R.string.sign_up,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = Spacing.Pt48.value)
                .padding(horizontal = Spacing.Pt24.value),
            imageRes = R.drawable.icon_user,
            isEnabled = with(validator.state) {
                // collectAsState subscribes this composition to validator.state, and birthday is
                // snapshot state, so the enabled flag recomposes whenever either one changes.
                this.collectAsState().value.let {
                    !it.hasEmptyErrors && birthday.value != null
                }
            },
            isSynchronizing = state.value.createUserInProgress,
            onClick = remember(
                validator,
                birthday,
                focusManager,
                keyboardController,
                clickCreateUser,
                email,
                firstName,
                lastName,
                newsletter
            ) {
                {
                    // The check reads validator.state.value at click time, not the collected
                    // value. It tests hasErrors, while enabling tests hasEmptyErrors, so an
                    // enabled button can still take this path and reveal other errors.
                    if (validator.state.value.hasErrors || birthday.value == null) {
                        // Make the validation errors visible for the currently focused field
                        focusManager.ensureValidationErrorsIsShowForCurrentFocusedField(keyboardController)
                    } else {
                        // When keyboardController is null, nothing is hidden and the submit still
                        // proceeds.
                        keyboardController?.hide()
                        // The let rebinds birthday as a non-null LocalDate for clickCreateUser; if
                        // birthday turned null after the check, the call is skipped.
                        birthday.value?.let { finalBirthday ->
                            clickCreateUser(
                                email.value,
                                firstName.value,
                                lastName.value,
                                newsletter.value,
                                finalBirthday
                            )
                        }
                    }
                }
            },
        )
    }
}
