/*
 * Renders the last-name text field of the external user-creation form, bound to a caller-owned
 * MutableState that each keystroke overwrites. The field is not shown once the screen state's
 * partial creation request already holds a last name, and this item then leaves the caller's
 * MutableState untouched.
 */
package com.calsanix.ui.views.screens.authentication.external

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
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

/**
 * state is read only for the partial request, while lastName is both the field's displayed text
 * and the target of every change.
 */
internal class LastNameItem(
    private val state: State<CreateExternalUserState>,
    private val lastName: MutableState<String>,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val validator: IValidator,
) {

    @Composable
    operator fun invoke(p1: LazyItemScope) {
        // The field is only asked for when the partial request carries no last name yet
        if (state.value.partialUserCreationRequest?.lastName == null) {
            // Capitalization follows the sentence rule, so only the first letter is raised
            // automatically, and validation is delegated to the injected validator's validateName.
            // The Next key does not move to another field: it clears focus and hides the software
            // keyboard, and the hide is skipped when no keyboard controller was supplied.
            LabelTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Spacing.Pt24.value, vertical = 0.dp),
                autoFillTypes = immutableListOf(AutofillType.PersonLastName),
                label = R.string.authentification_lastname_title,
                input = lastName.value,
                onValueChange = { lastName.value = it },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next,
                ),
                onImeKeyAction = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                },
                backgroundColor = AppColor.sand20,
                validate = validator::validateName,
            )
        }
    }
}
