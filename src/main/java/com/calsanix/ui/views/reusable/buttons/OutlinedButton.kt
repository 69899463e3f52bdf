/*
 * Draws a transparent outlined Material button with a single-line uppercase label and an optional
 * 18dp leading icon, coloured for dark or light surroundings. The resource-id overload resolves
 * the title text and hands everything to the String overload. That overload builds colours, border
 * and sizing, then shows either the label row or a centred progress spinner, depending on the
 * synchronizing state. Small private helpers pick each colour from isDark and isEnabled.
 */
package com.calsanix.ui.views.reusable.buttons

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.button
import com.calsanix.ui.views.reusable.SGCircularProgressIndicator

@Composable
fun OutlinedButton(
    modifier: Modifier = Modifier,
    @StringRes title: Int,
    @DrawableRes image: Int? = null,
    isDark: Boolean,
    isEnabled: Boolean = true,
    isSynchronizing: State<Boolean> = mutableStateOf(false),
    imageSpacing: Dp = 6.dp,
    horizontalPadding: Dp = 24.dp,
    onClick: (() -> Unit)? = null,
) = OutlinedButton(
    modifier = modifier,
    title = stringResource(title),
    image = image,
    isDark = isDark,
    isEnabled = isEnabled,
    isSynchronizing = isSynchronizing,
    imageSpacing = imageSpacing,
    horizontalPadding = horizontalPadding,
    onClick = onClick
)

@Composable
fun OutlinedButton(
    modifier: Modifier = Modifier,
    title: String,
    @DrawableRes image: Int? = null,
    isDark: Boolean,
    isEnabled: Boolean = true,
    isSynchronizing: State<Boolean> = mutableStateOf(false),
    imageSpacing: Dp = 6.dp,
    horizontalPadding: Dp = 24.dp,
    onClick: (() -> Unit)? = null,
) {
    // Button itself chooses between the enabled and disabled content colours from isEnabled. For
    // example, with isDark true and the button disabled, the label uses AppColor.disabled30.
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = Color.Transparent,
        contentColor = foregroundColor(isDark, true),
        disabledBackgroundColor = Color.Transparent,
        disabledContentColor = foregroundColor(isDark, false),
    )
    // The Int overload sets corners as a percent of the smaller side, so a 40dp-tall button gets
    // corners of about 1.6dp.
    val shape = RoundedCornerShape(4)
    // BorderStroke is not state-aware the way ButtonColors is, so the enabled flag is applied to
    // its colour here.
    val border = BorderStroke(
        width = 1.dp,
        color = borderColor(isDark, isEnabled)
    )
    // Order matters. The minimum size is applied before the padding, so the 80dp minimum width
    // includes both horizontal paddings. With the 24dp default, that leaves at least 32dp for
    // content. The fixed 40dp height then settles the height.
    val contentParameters = modifier
        .defaultMinSize(minWidth = 80.dp, minHeight = 40.dp)
        .padding(
            horizontal = horizontalPadding, vertical = 0.dp
        )
        .height(40.dp)
    // Clicks are ignored while synchronizing
    val clickHandler = remember(isSynchronizing, onClick) {
        {
            // The state is read when the click happens, not when the lambda is remembered, so a
            // later switch to synchronizing still blocks the click.
            if (isSynchronizing.value == false) onClick?.invoke()
        }
    }
    Button(
        onClick = clickHandler,
        modifier = contentParameters,
        enabled = isEnabled,
        elevation = null,
        shape = shape,
        border = border,
        colors = colors
    ) {
        // Reading the value during composition makes the button recompose whenever synchronizing
        // starts or stops.
        if (isSynchronizing.value) {
            // Invisible content keeps the button's size while the progress indicator is shown
            Box(contentAlignment = Alignment.Center) {
                Row {
                    // This hidden copy of the normal content keeps the button's width the same in
                    // both modes, so the layout does not jump.
                    image?.let {
                        Icon(
                            painterResource(image),
                            null,
                            Modifier
                                .size(18.dp)
                                .alpha(0.0f)
                        )
                        Spacer(modifier = Modifier.width(imageSpacing))
                    }
                    Text(
                        text = title.uppercase(),
                        modifier = Modifier.alpha(0.0f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = button
                    )
                }

                // The Box centres the spinner over the transparent row. Its colour follows
                // isEnabled, so a disabled synchronizing button shows a spinner in the disabled
                // colour.
                SGCircularProgressIndicator(
                    Modifier.size(22.dp),
                    color = foregroundColor(isDark, isEnabled)
                )
            }
        } else {
            // The 18dp size matches the hidden icon above, so both modes measure alike.
            image?.let {
                Icon(
                    painterResource(image), null,
                    Modifier.size(18.dp)
                )
                Spacer(modifier = Modifier.width(imageSpacing))
            }
            Text(
                text = title.uppercase(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = button
            )
        }
    }
}

/**
 * The border uses the same palette as the content, so the outline always matches the label colour.
 */
@Composable
private fun borderColor(isDark: Boolean, isEnabled: Boolean): Color =
    if (isDark) darkColor(isEnabled) else lightColor(isEnabled)

/**
 * Used when isDark is true: brown80 when enabled, otherwise disabled30.
 */
@Composable
private fun darkColor(isEnabled: Boolean): Color =
    if (isEnabled) AppColor.brown80 else AppColor.disabled30

@Composable
private fun foregroundColor(isDark: Boolean, isEnabled: Boolean): Color =
    if (isDark) darkColor(isEnabled) else lightColor(isEnabled)

/**
 * Used when isDark is false: sand10 when enabled, otherwise disabled50.
 */
@Composable
private fun lightColor(isEnabled: Boolean): Color =
    if (isEnabled) AppColor.sand10 else AppColor.disabled50
