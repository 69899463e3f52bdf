/*
 * Draws a labeled Material text field whose look and behavior come from mutable state passed in by
 * the caller: text visibility, focus, whether errors may show, the error message, the label size
 * and the last value. Invoking the class lays out the field, an optional divider, an error label,
 * a reminder label and a bottom spacer in one column. Each edit stores the value, reruns the
 * validator into errorMessage and forwards the text to onValueChange. Focus changes go through
 * handleAutofillFocusChange, which requests or cancels autofill, updates isFocused and allows
 * validation errors once focus leaves. An error therefore appears only after a blur and while a
 * message is set.
 */
package com.calsanix.ui.views.reusable.input

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.calsanix.core.extensions.containsNumber
import com.calsanix.core.extensions.nullIfEmpty
import com.calsanix.core.log.Logger
import com.calsanix.extensions.withAlpha
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.GibsonRegular
import com.calsanix.ui.views.reusable.SgDivider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * All MutableState fields belong to the caller, so reads here drive recomposition and writes here
 * reach the caller directly. viewBounds is read only at the moment the field gains focus.
 */
internal class LabelTextFieldContent(
    private val input: String,
    private val labelRes: Int,
    private val maxLines: Int,
    private val bringIntoViewRequester: BringIntoViewRequester,
    private val onImeKeyAction: () -> Unit,
    private val autofill: Autofill?,
    private val autofillNode: AutofillNode,
    private val onFocusChange: (isFocused: Boolean) -> Unit,
    private val readOnly: Boolean,
    private val focusRequester: FocusRequester?,
    private val backgroundColor: androidx.compose.ui.graphics.Color,
    private val isPasswordField: Boolean,
    private val trailingIcon: @Composable (() -> Unit)?,
    private val validate: ((input: String, labelRes: Int) -> String?)?,
    private val onValueChange: (value: String) -> Unit,
    private val leadingIcon: @Composable (() -> Unit)?,
    private val keyboardOptions: androidx.compose.foundation.text.KeyboardOptions,
    private val showBottomDivider: Boolean,
    private val allowedToShowReminder: Boolean,
    private val textVisible: MutableState<Boolean>,
    private val allowedToShowValidationError: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val scope: CoroutineScope,
    private val viewBounds: Ref.ObjectRef<Rect>,
    private val isFocused: MutableState<Boolean>,
    private val labelTextSize: MutableState<TextUnit>,
    private val lastValue: MutableState<String>,
    private val showLabel: Boolean
) {
    @Composable
    operator fun invoke(boxWithConstraintsScope: BoxWithConstraintsScope) {
        // Password fields always announce the label, so the typed secret is never exposed. Other
        // fields announce the current input, and fall back to the label when nullIfEmpty yields
        // null.
        val resolvedLabelText = if (isPasswordField) {
            stringResource(labelRes)
        } else {
            input.nullIfEmpty() ?: stringResource(labelRes)
        }
        // clearAndSetSemantics replaces the semantics of every child, so accessibility services
        // hear only resolvedLabelText, not the field, the icons or the error and reminder labels.
        Column(
            modifier = Modifier.clearAndSetSemantics {
                contentDescription = resolvedLabelText
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This depends on textVisible alone, not on isPasswordField, so a non-password field
            // shows plain text only while the caller keeps textVisible true.
            val visualTransformation = if (textVisible.value) {
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            }

            // For example, maxLines 1 gives a single-line field, while maxLines 3 allows wrapping
            // up to three lines.
            val singleLine = maxLines == 1
            // A message computed while the user types before the first blur stays hidden, because
            // allowedToShowValidationError is still false.
            val isError = allowedToShowValidationError.value &&
                errorMessage.value != null

            val textFieldModifier = Modifier
                .fillMaxWidth()
                .bringIntoViewRequester(bringIntoViewRequester)
                .onKeyEvent { keyEvent ->
                    if (keyEvent.type == KeyEventType.KeyUp && keyEvent.key == Key.Enter) {
                        // A hardware Enter key-up runs the same callback as the IME action.
                        // Returning true consumes the event so it is not handled again further up.
                        onImeKeyAction()
                        true
                    } else {
                        false
                    }
                }
                .onFocusEvent { focusState ->
                    if (focusState.isFocused) {
                        // bringIntoView suspends, so it runs in the supplied scope.
                        // viewBounds.element is read when the event arrives, so the latest bounds
                        // are used.
                        scope.launch {
                            bringIntoViewRequester.bringIntoView(viewBounds.element)
                        }
                    }
                }

            // input is a key so the lambda is rebuilt with the current text. Otherwise the label
            // size would be computed from stale input. The MutableState objects are captured by
            // reference and need no key.
            val onFocusChanged = remember(autofill, autofillNode, onFocusChange, input) {
                { focusState: FocusState ->
                    handleAutofillFocusChange(
                        autofill = autofill,
                        onFocusChange = onFocusChange,
                        input = input,
                        autofillNode = autofillNode,
                        isFocused = isFocused,
                        allowedToShowValidationError = allowedToShowValidationError,
                        labelTextSize = labelTextSize,
                        focusState = focusState
                    )
                }
            }

            // The border is 1dp while a visible error exists or the field is focused, and 0dp
            // otherwise.
            val borderWidth = if ((allowedToShowValidationError.value &&
                    errorMessage.value != null) ||
                isFocused.value
            ) {
                1.dp
            } else {
                0.dp
            }
            // Color precedence is read-only, then error, then focus. A read-only field with a
            // visible error gets a 1dp border, but it is transparent.
            val borderStroke = BorderStroke(
                width = borderWidth,
                color = if (readOnly) {
                    Color.Transparent
                } else if (allowedToShowValidationError.value &&
                    errorMessage.value != null
                ) {
                    AppColor.alertRed
                } else if (isFocused.value) {
                    AppColor.brown80
                } else {
                    Color.Transparent
                }
            )

            // Without a requester an empty Modifier is chained, which leaves the modifier chain
            // unchanged.
            val focusRequesterModifier = if (focusRequester != null) {
                Modifier.focusRequester(focusRequester)
            } else {
                Modifier
            }

            // On each edit the raw value goes to lastValue first. The validator then replaces
            // errorMessage, and a null validator clears it to null. Only after that is the caller
            // notified.
            TextField(
                value = input,
                onValueChange = {
                    lastValue.value = it
                    errorMessage.value = validate?.invoke(it, labelRes)
                    onValueChange(it)
                    // The label shrinks while the field is focused or holds text.
                    labelTextSize.value =
                        if (isFocused.value || input.length > 0) {
                            // input here is the text from before this edit, not the new value.
                            // While the field is focused the result is 10.sp either way.
                            10.sp
                        } else {
                            12.sp
                        }
                },
                modifier = textFieldModifier
                    .onFocusChanged(onFocusChanged)
                    .border(borderStroke)
                    .then(focusRequesterModifier),
                readOnly = readOnly,
                textStyle = TextStyle(
                    fontSize = 14.sp,
                    fontFamily = GibsonRegular
                ),
                label = {
                    if (showLabel || input.isEmpty()) {
                        // With showLabel false, the label disappears as soon as the field holds
                        // any text.
                        Text(
                            text = stringResource(labelRes),
                            fontSize = labelTextSize.value
                        )
                    }
                },
                placeholder = null,
                leadingIcon = leadingIcon,
                trailingIcon = if (isPasswordField) {
                    {
                        // This flips the shared textVisible, which also drives
                        // visualTransformation above. The icon shows VisibilityOff while the text
                        // is visible, which is the state a tap switches to.
                        IconButton(onClick = { textVisible.value = !textVisible.value }) {
                            Icon(
                                imageVector = if (textVisible.value) {
                                    Icons.Filled.VisibilityOff
                                } else {
                                    Icons.Filled.Visibility
                                },
                                contentDescription = null
                            )
                        }
                    }
                } else {
                    // Password fields replace any trailing icon from the caller with the
                    // visibility toggle.
                    trailingIcon
                },
                isError = isError,
                visualTransformation = visualTransformation,
                keyboardOptions = keyboardOptions,
                keyboardActions = KeyboardActions {
                    // The IME action and a hardware Enter key-up both end in onImeKeyAction.
                    onImeKeyAction()
                },
                singleLine = singleLine,
                maxLines = maxLines,
                shape = RoundedCornerShape(0.dp),
                colors = TextFieldDefaults.textFieldColors(
                    textColor = if (allowedToShowValidationError.value &&
                        errorMessage.value != null
                    ) {
                        // For text color the error takes precedence over read-only, the reverse of
                        // the border, so a read-only field with a visible error shows red text.
                        AppColor.alertRed
                    } else if (readOnly) {
                        AppColor.brown50
                    } else {
                        AppColor.brown80
                    },
                    disabledTextColor = Color.Transparent,
                    backgroundColor = backgroundColor,
                    errorCursorColor = AppColor.alertRed,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    errorIndicatorColor = Color.Transparent,
                    focusedLabelColor = if (readOnly) {
                        // Focused and unfocused label colors match, so focus changes only the
                        // label size, not its color.
                        AppColor.brown60
                    } else {
                        AppColor.brown80.withAlpha(0.5f)
                    },
                    unfocusedLabelColor = if (readOnly) {
                        AppColor.brown60
                    } else {
                        AppColor.brown80.withAlpha(0.5f)
                    }
                )
            )

            if (showBottomDivider) {
                SgDivider(
                    color = AppColor.bottomNavigationLine
                )
            }
            // The error label uses the same two-part condition as isError, so it appears exactly
            // when the field is in its error state.
            if (allowedToShowValidationError.value &&
                errorMessage.value != null
            ) {
                ErrorLabel(errorMessage.value)
            }
            if (allowedToShowReminder) {
                // && binds tighter than ||. The reminder shows while the field is focused, or
                // after a blur when there is an error or containsNumber is false for the input.
                // For example, a blurred field holding abc with no error still shows it.
                if (isFocused.value ||
                    allowedToShowValidationError.value &&
                    (errorMessage.value != null || !input.containsNumber())
                ) {
                    ReminderLabel()
                }
            }
            // The 24dp gap is added whether or not the error or reminder labels appear.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }

    /**
     * The companion function takes every piece of state as a parameter and uses no instance
     * fields.
     */
    companion object {
        /**
         * Autofill calls sit in a try block, so an exception is logged and the focus and label
         * updates below still run.
         */
        fun handleAutofillFocusChange(
            autofill: Autofill?,
            onFocusChange: (Boolean) -> Unit,
            input: String,
            autofillNode: AutofillNode,
            isFocused: MutableState<Boolean>,
            allowedToShowValidationError: MutableState<Boolean>,
            labelTextSize: MutableState<TextUnit>,
            focusState: FocusState
        ) {
            try {
                if (focusState.isFocused) {
                    autofill?.requestAutofillForNode(autofillNode)
                } else {
                    autofill?.cancelAutofillForNode(autofillNode)
                }
            } catch (e: Exception) {
                Logger.logError(e)
            }
            // Leaving the field enables validation errors.
            if (isFocused.value && !focusState.isFocused) {
                // The old isFocused is read before it is overwritten below, so this fires only on
                // a change from focused to unfocused. Nothing here resets the flag, so errors stay
                // allowed after the first blur.
                allowedToShowValidationError.value = true
            }
            isFocused.value = focusState.isFocused
            // The caller is notified only after isFocused already holds the new value.
            onFocusChange(focusState.isFocused)

            // This follows the same rule as in onValueChange, with isFocused already updated. An
            // unfocused empty field gets 12.sp, and an unfocused field holding a gets 10.sp.
            labelTextSize.value =
                if (isFocused.value || input.length > 0) {
                    10.sp
                } else {
                    12.sp
                }
        }
    }
}
