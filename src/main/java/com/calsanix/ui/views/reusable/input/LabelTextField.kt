/*
 * Provides the app's labelled text inputs: a validating, autofill-aware editable field, a
 * read-only date field that reacts to focus, and two small red error and yellow reminder labels.
 * In LabelTextField the caller owns the text, and the field keeps local state for focus, label
 * size and the current validation message. The validation message is recomputed whenever the input
 * changes from either path: typing (through the caller's updated input) or autofill. It is shown
 * only after the user has left a non-empty field, the trigger key has changed, or the caller asked
 * for it from the start. ErrorLabel renders that message under the field.
 */
package com.calsanix.ui.views.reusable.input

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import com.calsanix.R
import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.extensions.withAlpha
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.finePrint
import com.calsanix.ui.views.global.theme.GibsonRegular
import com.calsanix.ui.views.global.theme.inputFieldReminder
import com.calsanix.ui.views.global.theme.petiteHeadline
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch

@OptIn(ExperimentalComposeUiApi::class, ExperimentalFoundationApi::class)
@Composable
fun LabelTextField(
    modifier: Modifier = Modifier,
    autoFillTypes: ImmutableList<AutofillType> = emptyImmutableList(),
    @StringRes label: Int,
    isSolidLabel: Boolean = true,
    onValueChange: (String) -> Unit,
    onImeKeyAction: () -> Unit,
    input: String = "",
    isPassword: Boolean = false,
    hasError: Boolean = false,
    maxLines: Int = 1,
    alwaysShowValidationError: Boolean = false,
    readOnly: Boolean = false,
    triggerValidationKey: Int = 1,
    validate: ((text: String, resId: Int) -> String?)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    backgroundColor: Color = AppColor.sand20,
    widthToStartAnimatingLabelFrom: Dp = 0.dp,
    focusRequester: FocusRequester? = null,
    showNixieCursor: Boolean = false,
    onAllowedChange: (Boolean) -> Unit = {},
) {
    // Starts revealed for plain fields and masked for passwords; nothing in this function changes
    // it afterwards.
    var passwordVisible by rememberSaveable { mutableStateOf(!isPassword) }
    var isFocused by remember { mutableStateOf(false) }
    var labelFontSize by remember { mutableStateOf(12.sp) }
    // Computed once from the initial input; later values come from the effects and the autofill
    // callback below.
    var errorMessage by remember { mutableStateOf(validate?.invoke(input, label)) }
    // Errors may be shown at once if the field starts with text or the caller forces it; otherwise
    // they wait for a blur or a new trigger key.
    var allowedToShowValidationError by remember { mutableStateOf(input != "" || alwaysShowValidationError) }
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()
    // This is a plain local reassigned by onGloballyPositioned, so it holds the field's size with
    // a zero origin, meaning bringIntoView targets the whole field in its own coordinates.
    var fieldRect = remember { Rect.Zero }
    // Last value seen by this field, so external changes of the input can be told apart
    var lastValue by remember { mutableStateOf(input) }

    // Revalidate when the input was changed from outside of this field
    LaunchedEffect(input) {
        // Typing calls the caller's onValueChange, and the caller passes the new text back as
        // input, so this branch also revalidates typed text; autofill sets lastValue first, so its
        // value is not validated twice here.
        if (lastValue != input) {
            errorMessage = validate?.invoke(input, label)
            lastValue = input
        }
    }

    // Holds the key from the first composition, so the effect below does nothing on first entry
    // and acts only when the caller passes a different key, for example 1 then 2.
    val lastTriggerValidationKey = remember { mutableIntStateOf(triggerValidationKey) }

    // A new trigger key forces validation and allows the error to be shown
    LaunchedEffect(triggerValidationKey) {
        if (lastTriggerValidationKey.intValue != triggerValidationKey) {
            // Validates the current input even if it is empty and the field was never touched,
            // then makes the error visible.
            errorMessage = validate?.invoke(input, label)
            allowedToShowValidationError = true
            lastTriggerValidationKey.intValue = triggerValidationKey
        }
    }

    val autofill = LocalAutofill.current

    // The lambda receives autofilled text; it records it as lastValue before forwarding, so the
    // input effect sees no change and the validation done here is the only one.
    AutofillBox(autoFillTypes, {
        lastValue = it
        onValueChange(it)
        errorMessage = validate?.invoke(it, label)
    }) { autofillNode: AutofillNode ->
        val showValidationError = validate != null && allowedToShowValidationError && errorMessage != null

        // The caller's modifier goes on the wrapping column, so the error label sits inside the
        // same sized area as the field.
        Column(modifier) {
            TextField(
                value = input,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .onGloballyPositioned { coordinates ->
                        fieldRect = Rect(Offset.Zero, coordinates.size.toSize())
                        // Window bounds are given to the autofill node so the autofill UI can
                        // anchor to this field.
                        autofillNode.boundingBox = coordinates.boundsInWindow()
                    }
                    .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
                    .onFocusChanged { focusState: FocusState ->
                        isFocused = focusState.isFocused
                        // The label shrinks to 10sp when focused or filled, otherwise 12sp; it is
                        // recomputed only on focus changes, not on every input change.
                        labelFontSize = if (focusState.isFocused || input.isNotEmpty()) 10.sp else 12.sp
                        if (focusState.isFocused) {
                            // On focus, autofill is requested for this node and the field is
                            // scrolled into view in a coroutine, since bringIntoView suspends.
                            autofill?.requestAutofillForNode(autofillNode)
                            coroutineScope.launch { bringIntoViewRequester.bringIntoView(fieldRect) }
                        } else {
                            autofill?.cancelAutofillForNode(autofillNode)
                            // Leaving a non-empty field unlocks error display and tells the
                            // caller; leaving it empty keeps errors hidden.
                            if (lastValue.isNotEmpty()) {
                                allowedToShowValidationError = true
                                onAllowedChange(true)
                            }
                        }
                    },
                readOnly = readOnly,
                textStyle = TextStyle(fontFamily = GibsonRegular, fontSize = 14.sp),
                label = {
                    Text(
                        stringResource(label),
                        color = if (isSolidLabel) AppColor.brown80 else AppColor.brown65,
                        style = petiteHeadline.copy(fontSize = labelFontSize),
                        modifier = Modifier.offset(
                            x = if (isFocused || input.isNotEmpty()) 0.dp else widthToStartAnimatingLabelFrom
                        )
                    )
                },
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                isError = hasError || showValidationError,
                visualTransformation = if (isPassword && !passwordVisible) {
                    // Masks the text only when the field is a password and not revealed.
                    PasswordVisualTransformation()
                } else {
                    // Non-password fields are shown as typed, and so are password fields once
                    // revealed.
                    VisualTransformation.None
                },
                keyboardOptions = keyboardOptions,
                keyboardActions = KeyboardActions(onAny = { onImeKeyAction() }),
                singleLine = maxLines == 1,
                maxLines = maxLines,
                shape = RoundedCornerShape(0.dp),
                colors = TextFieldDefaults.textFieldColors(
                    textColor = AppColor.brown80,
                    backgroundColor = backgroundColor,
                    cursorColor = if (showNixieCursor) AppColor.brown65 else AppColor.brown80,
                    errorCursorColor = AppColor.alertRed,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    errorIndicatorColor = Color.Transparent
                )
            )

            // Requires a validator, unlocked display and a non-null message; hasError alone only
            // tints the field via isError and shows no text.
            if (showValidationError) {
                ErrorLabel(errorMessage)
            }
        }
    }
}

/**
 * Read-only date field: it never edits its value and reports focus as a click so the caller can
 * open a picker.
 */
@Composable
fun DateTextField(
    @StringRes label: Int,
    modifier: Modifier = Modifier,
    input: String = "",
    onFieldClick: () -> Unit,
    onHelpClick: (() -> Unit)? = null,
    backgroundColor: Color = AppColor.sand20,
) {
    // Drives both the border and the label size.
    var isFocused by remember { mutableStateOf(false) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val inputFieldShape = RoundedCornerShape(0.dp)
        // disabledTextColor is transparent, which would hide the text if the field were ever
        // disabled; it is only read-only here, so the text stays visible.
        val defaultInputColors = TextFieldDefaults.textFieldColors(
            textColor = AppColor.brown80,
            focusedLabelColor = AppColor.brown80.withAlpha(0.5f),
            unfocusedLabelColor = AppColor.brown80.withAlpha(0.5f),
            disabledTextColor = Color.Transparent,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent,
            backgroundColor = backgroundColor,
            errorCursorColor = AppColor.alertRed
        )

        // The value-change callback is empty because the field is read-only and its value comes
        // only from input.
        TextField(
            input, { },
            modifier
                .onFocusChanged { focusState: FocusState ->
                    isFocused = focusState.isFocused
                    if (focusState.isFocused) {
                        // Fires on each focus gain, so reopening requires focus to leave and
                        // return.
                        onFieldClick()
                    }
                }
                .border(
                    BorderStroke(
                        if (isFocused) 1.dp else 0.dp,
                        if (isFocused) AppColor.brown80 else Color.Transparent
                    )
                ),
            readOnly = true,
            textStyle = TextStyle(fontFamily = GibsonRegular, fontSize = 14.sp),
            label = {
                Text(
                    stringResource(label),
                    color = AppColor.brown65,
                    style = petiteHeadline.copy(fontSize = if (input.isEmpty() && !isFocused) 12.sp else 10.sp),
                    modifier = Modifier.offset(y = 6.dp)
                )
            },
            trailingIcon = {
                if (onHelpClick != null) {
                    // The button shows only when a help handler is given, and it has no visual
                    // content inside.
                    IconButton(onClick = onHelpClick) {
                    }
                }
            },
            maxLines = 1,
            shape = inputFieldShape,
            colors = defaultInputColors
        )
    }
}

/**
 * Shows a validation message in red fine print; a null message renders as an empty line.
 */
@Composable
fun ErrorLabel(firstMessage: String?) {
    // orEmpty turns null into an empty string, so a null message takes space but shows no text.
    val curErrorText = firstMessage.orEmpty()

    Text(
        curErrorText, modifier = Modifier
            .padding(start = 8.dp, top = 2.dp),
        color = AppColor.alertRed,
        style = finePrint
    )
}

/**
 * Full-width yellow reminder banner shown under an input.
 */
@Composable
fun ReminderLabel() {
    // The first padding leaves a 2dp gap above the yellow background, and the second pads the text
    // inside it by 16dp horizontally and 12dp vertically.
    Text(
        stringResource(R.string.address_house_number_reminder),
        Modifier
            .fillMaxWidth()
            .padding(top = 2.dp)
            .background(AppColor.alertYellow)
            .padding(horizontal = 16.dp, vertical = 12.dp), AppColor.brown80, style = inputFieldReminder
    )
}
