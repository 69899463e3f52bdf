/*
 * Draws a horizontal stepper control: a minus button, the current number and a plus button, sized
 * and colored by one of three StepperStyle values. SGStepperView holds no state of its own; it
 * enables each button through canSubtract and canAdd against the optional range and hands the
 * stepped value to the caller's callback. The displayed number changes only when the caller passes
 * the new value back in. BuildButton and BuildLabel each pick their dimensions, colors and text
 * style with a when over the style, so a new style must be handled in both.
 */
package com.calsanix.ui.views.reusable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.extensions.applyIf
import com.calsanix.extensions.withAlpha
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.global.theme.gibsonTypography
import com.calsanix.ui.views.global.theme.inputFieldText

/**
 * @param [range] Min and max values of range.
 * @param [style] See [StepperStyle].
 * @param [decrement] Callback when user taps to decrease current value. New value given as parameter.
 * @param [increment] Callback when user taps to increase current value. New value given as parameter.
 */
@Composable
fun SGStepperView(
    value: Int,
    range: ClosedRange<Int>? = null,
    style: StepperStyle = StepperStyle.Small,
    increment: (Int) -> Unit,
    decrement: (Int) -> Unit
) {
    // Example: with value 5 and range 1..5, canAdd tests 6, which is outside the range, so the
    // plus button is disabled while minus stays enabled and reports 4.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier.background(color = Color.Transparent)
    ) {
        // Decrement button, '–'
        BuildButton(
            iconRes = R.drawable.ic_stepper_dec,
            style = style,
            enabled = canSubtract(value, range),
            contentDescription = stringResource(R.string.button_decrement),
            onClick = { decrement(value - 1) }
        )

        // Value label, n
        BuildLabel(
            scope = this,
            style = style,
            value = value
        )

        // Increment button, '+'
        BuildButton(
            iconRes = R.drawable.ic_stepper_inc,
            style = style,
            enabled = canAdd(value, range),
            contentDescription = stringResource(R.string.button_increment),
            onClick = { increment(value + 1) }
        )
    }
}

/**
 * Builds increment and decrement buttons.
 * @param [contentDescription] For accessibility.
 * @param [iconRes] Icon resource.
 * @param [style] See [StepperStyle].
 * @param [enabled] Whether button should be clickable and appear highlighted. Tapping a disabled button does nothing.
 */
@Composable
private fun BuildButton(
    @DrawableRes iconRes: Int,
    style: StepperStyle,
    enabled: Boolean,
    contentDescription: String,
    onClick: () -> Unit
) {
    val iconPadding: Dp
    val size: Modifier
    // Only the Small and Large styles use this color; Simple uses its own fade instead.
    val backgroundColor: Color = if (enabled) AppColor.brown80 else AppColor.disabled20
    val tint: Color

    when (style) {
        // A disabled Simple button is hidden rather than greyed: its circle and icon drop to alpha
        // 0. It still keeps its 24dp slot, so the label does not shift sideways.
        StepperStyle.Simple -> {
            iconPadding = 6.dp
            size = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(AppColor.sand20.withAlpha(if (enabled) 1f else 0f))
            tint = AppColor.brown80.withAlpha(if (enabled) 1f else 0f)
        }
        StepperStyle.Small -> {
            iconPadding = 0.dp
            size = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(backgroundColor)
            tint = AppColor.sand20
        }
        StepperStyle.Large -> {
            iconPadding = 0.dp
            size = Modifier
                .size(width = 80.dp, height = 56.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(backgroundColor)
            tint = AppColor.sand20
        }
    }

    // Add TalkBack semantics
    val talkbackSemantics: Modifier = size.semantics(mergeDescendants = false) {
        role = Role.Button
        this.contentDescription = contentDescription
    }

    // When the button is disabled, no click handler is attached at all, which is why taps on it
    // are ignored.
    val clickable: Modifier = if (enabled) talkbackSemantics.clickable {
        onClick()
    } else {
        talkbackSemantics
    }

    Box(
        modifier = clickable,
        contentAlignment = Alignment.Center,
    ) {
        // The icon's description is null because the surrounding Box already carries it, so the
        // button is announced once.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.padding(iconPadding),
            tint = tint
        )
    }
}

/**
 * Builds number label.
 */
@Composable
private fun BuildLabel(
    scope: RowScope,
    style: StepperStyle,
    value: Int
) {
    val height: Dp
    // A null width means the label takes the leftover row space through weight instead of having a
    // fixed width.
    val width: Dp?
    val horizontalPadding: Dp
    val backgroundColor: Color
    val borderColor: Color
    val textStyle: TextStyle

    // Only Simple gives the label a fixed 30dp width and a transparent border. Small and Large
    // stretch the label between the buttons and outline it in sand40.
    when (style) {
        StepperStyle.Simple -> {
            height = 30.dp
            width = 30.dp
            horizontalPadding = 1.dp
            backgroundColor = Color.Transparent
            borderColor = Color.Transparent
            textStyle = brandonTypography.h3
        }
        StepperStyle.Small -> {
            height = 40.dp
            width = null
            horizontalPadding = 4.dp
            backgroundColor = Color.Transparent
            borderColor = AppColor.sand40
            textStyle = inputFieldText
        }
        StepperStyle.Large -> {
            height = 56.dp
            width = null
            horizontalPadding = 8.dp
            backgroundColor = Color.Transparent
            borderColor = AppColor.sand40
            textStyle = gibsonTypography.h2
        }
    }

    // Common modifier
    val modifier = Modifier
        .height(height = height)
        .padding(horizontal = horizontalPadding)

    // RowScope.weight can only be called inside a Row's scope, so this composable must be called
    // from the Row and given that scope.
    scope.apply {
        // Optional width argument; without it the label fills the remaining row space
        modifier.applyIf(width != null) {
            // The width check is repeated inside the lambda so that the compiler narrows width to
            // non-null. The applyIf condition is evaluated outside the lambda and does not narrow
            // it.
            if (width != null) this.width(width = width) else this
        }.applyIf(width == null) {
            // Weight 1 makes the label fill all width left after the two fixed-size buttons.
            this.weight(1f)
        }.let {
            it
                .background(color = backgroundColor)
                .border(
                    width = 1.dp,
                    color = borderColor,
                    shape = RoundedCornerShape(2.dp)
                )
        }.also {
            Box(
                modifier = it,
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "$value",
                    color = AppColor.brown80,
                    style = textStyle
                )
            }
        }
    }
}

/**
 * Checks whether one step down stays inside the range; a null range means no bound, so the result
 * is true. Example: count 0 with range 0..10 tests -1, which returns false.
 */
fun canSubtract(count: Int, range: ClosedRange<Int>?): Boolean {
    return range?.contains(count - 1) ?: true
}

/**
 * Mirrors canSubtract for one step up. Example: count 10 with range 0..10 tests 11, which returns
 * false.
 */
fun canAdd(count: Int, range: ClosedRange<Int>?): Boolean {
    return range?.contains(count + 1) ?: true
}
