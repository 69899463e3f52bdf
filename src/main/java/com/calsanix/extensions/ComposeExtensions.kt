/*
 * Small Compose and Android helpers: converting between dp and pixels, dropping focus and the soft
 * keyboard, blocking touch input or removing the click ripple on a modifier, finding the hosting
 * MainActivity from a Context, and reading the screen orientation. The functions share no state.
 * The dp and pixel converters read Resources.getSystem(), so they use the system-wide density
 * rather than one from a given Context.
 */
package com.calsanix.extensions

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.content.ContextWrapper
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calsanix.ui.views.global.navigation.MainActivity

/**
 * Truncates toward zero: 10 dp at density 2.75 gives 27.5, returned as 27 px.
 */
fun Int.dpToPx() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Dp.dpToPx() = (value * Resources.getSystem().displayMetrics.density).toInt()

fun FocusManager.ensureValidationErrorsIsShowForCurrentFocusedField(keyboardController: SoftwareKeyboardController?) {
	// If user if currently in a input box, clear focus so that if the focused field can be seen
	// when the validation error is shown
	clearFocus()
	keyboardController?.hide()
}

fun Modifier.gesturesDisabled(disabled: Boolean) =
	if (disabled) {
		// Keyed on Unit, so recomposition does not restart the loop; setting disabled to false
		// returns the plain modifier, which removes this handler.
		pointerInput(Unit) {
			awaitPointerEventScope {
				// we should wait for all new pointer events
				while (true) {
					// The Initial pass runs before children see the event, so consuming every
					// change here stops descendants from reacting to taps or drags.
					awaitPointerEvent(pass = PointerEventPass.Initial)
						.changes
						.forEach(PointerInputChange::consume)
				}
			}
		}
	} else {
		this
	}

fun Modifier.noRippleClickable(
	onClickLabel: String?,
	role: Role?,
	onClick: () -> Unit
) = composed {
	// Remembered inside composed so each call site keeps one interaction source across
	// recompositions; indication = null is what removes the ripple.
	val interactionSource = remember { MutableInteractionSource() }
	clickable(
		interactionSource = interactionSource,
		indication = null,
		onClickLabel = onClickLabel,
		role = role,
		onClick = { onClick() }
	)
}

fun Context.getActivity(): MainActivity? {
	var context = this
	// Unwraps through baseContext until MainActivity is found, or returns null once a Context that
	// is not a wrapper is reached.
	while (context is ContextWrapper) {
		if (context is MainActivity) return context
		context = context.baseContext
	}

	return null
}

@Composable
fun isPortraitMode(): Boolean {
	val configuration = LocalConfiguration.current
	// Any orientation other than portrait yields false.
	return configuration.orientation == Configuration.ORIENTATION_PORTRAIT
}

/**
 * Truncates like dpToPx: 27 px at density 2.75 gives 9.8, returned as 9.dp.
 */
fun Int.pxToDp() = (this / Resources.getSystem().displayMetrics.density).toInt().dp
