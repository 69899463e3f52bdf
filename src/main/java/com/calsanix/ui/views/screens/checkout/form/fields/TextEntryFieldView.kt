/*
 * Shows one free-text entry in a LabelTextField and ties it to the form state: typing writes the
 * value through FormHelper, and validation writes its message back as the entry's error. Two focus
 * flags and a counter decide when validation runs. The effect bumps the counter, and the counter
 * is passed to the field as its trigger key.
 */
package com.calsanix.ui.views.screens.checkout.form.fields

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType

import com.calsanix.ui.views.reusable.input.LabelTextField
import com.calsanix.ui.views.screens.checkout.form.FormData
import com.calsanix.ui.views.screens.checkout.form.FormEntry
import com.calsanix.ui.views.screens.checkout.form.FormHelper
import com.calsanix.ui.views.screens.checkout.form.FormKey
import com.calsanix.ui.views.screens.checkout.form.FormValidator
import com.calsanix.ui.views.screens.checkout.form.FormValue

@Composable
fun TextEntryFieldView(
    imeAction: ImeAction,
    onImeKeyAction: () -> Unit,
    validator: FormValidator,
    entry: FormEntry,
    form: FormData,
    updateForm: (FormData) -> Unit,
) {
    // Becomes true on first focus and is never reset, so the blur check can tell a field the user
    // left from one never touched.
    val hadFocus = remember { mutableStateOf(false) }
    val hasFocus = remember { mutableStateOf(false) }
    val validationTriggerKey = remember { mutableIntStateOf(0) }

    // The effect reruns when one of these two flags or the focus changes, not on every keystroke.
    LaunchedEffect(entry.hasValueChanged, entry.hasBeenValidated, hasFocus.value) {
        // Triggers validation once the field has been validated, or when its value has changed
        // and the field has lost focus after having had it.
        if (entry.hasBeenValidated || (entry.hasValueChanged && !hasFocus.value && hadFocus.value)) {
            // For example, the user edits the field and moves on: hasValueChanged is true,
            // hasFocus is false and hadFocus is true, so the key goes from 0 to 1.
            validationTriggerKey.intValue += 1
        }
    }

    // validate ignores its second argument, runs the validator on the text, and stores the message
    // for this key in the form before returning it unchanged. Email entries get no
    // auto-capitalization.
    LabelTextField(
        label = entry.label,
        input = entry.value.toString(),
        alwaysShowValidationError = entry.hasValueChanged,
        triggerValidationKey = validationTriggerKey.intValue,
        validate = { text, _ ->
            validator.validate(entry, text, entry.isOptional)
                .also { message ->
                    FormHelper.updateErrorForKey(
                        entry.key,
                        entry.label,
                        message,
                        form,
                        updateForm,
                    )
                }
        },
        keyboardOptions = KeyboardOptions(
            capitalization = if (entry.key == FormKey.Email) KeyboardCapitalization.None else KeyboardCapitalization.Words,
            keyboardType = KeyboardType.Text,
            imeAction = imeAction,
        ),
        onValueChange = { value ->
            FormHelper.updateValueForKey(entry.key, FormValue(value), form, updateForm)
        },
        onImeKeyAction = onImeKeyAction,
    ) { hasFocus.value = it; if (it) hadFocus.value = true }
}
