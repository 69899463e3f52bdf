/*
 * Shows the first-name row of the external user creation list only while the partial creation
 * request has no first name. The typed text lives in the caller-owned firstNameState. Next moves
 * focus down to the following field, and the validator's name check decides validity.
 */
package com.calsanix.ui.views.screens.authentication.external

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.reusable.input.LabelTextField
import com.calsanix.ui.views.screens.settings.IValidator

@Composable
internal fun LazyItemScope.CreateExternalUserFirstNameItem(
    state: State<CreateExternalUserState>,
    firstNameState: MutableState<String>,
    focusManager: FocusManager,
    validator: IValidator
) {
    // When the request already supplies a first name, the row is omitted and firstNameState is not
    // touched.
    if (state.value.partialUserCreationRequest?.firstName == null) {
        // This row adds 20 dp above itself on top of the shared 24-point horizontal inset.
        LabelTextField(
            autoFillTypes = immutableListOf(AutofillType.PersonFirstName),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp)
                .padding(horizontal = Spacing.Pt24.value),
            input = firstNameState.value,
            label = R.string.create_user_screen_first_name_hint,
            onValueChange = remember(firstNameState) {
                {
                    // The raw input is stored unchanged. The capitalization option only hints the
                    // keyboard and does not alter this value.
                    firstNameState.value = it
                }
            },
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            onImeKeyAction = remember(focusManager) {
                {
                    // Because the lambda is remembered keyed on focusManager, it is rebuilt only
                    // when a different focus manager is passed in.
                    focusManager.moveFocus(FocusDirection.Down)
                }
            },
            backgroundColor = AppColor.sand20,
            validate = remember(validator) {
                { text, validate ->
                    validator.validateName(text, validate)
                }
            }
        )
    }
}
