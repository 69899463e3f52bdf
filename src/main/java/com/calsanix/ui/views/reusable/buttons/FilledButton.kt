/*
 * Draws a flat, rectangular Material button with a one-line uppercase title and an optional
 * leading icon, coloured from a dark or light palette. The resource-id overload looks up the title
 * string and hands everything to the String overload, which does all the drawing. Enabled and
 * disabled colours come from the private palette helpers, keyed on isDark. When the button is both
 * synchronizing and enabled, its normal content stays in place but transparent, a progress
 * indicator is drawn over it, and taps are ignored.
 */
package com.calsanix.ui.views.reusable.buttons

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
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
fun FilledButton(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int,
    @DrawableRes imageRes: Int? = null,
    isDark: Boolean,
    isEnabled: Boolean = true,
    isSynchronizing: Boolean = false,
    imageSpacing: Dp = 6.dp,
    horizontalPadding: Dp = 24.dp,
    containerColor: Color? = null,
    onClick: (() -> Unit)? = null
) {
    val title = stringResource(id = titleRes)

    // Arguments are passed by position, so their order must match the String overload's parameter
    // list; imageRes lands in its image parameter.
    FilledButton(modifier, title, imageRes, isDark, isEnabled, isSynchronizing, imageSpacing, horizontalPadding, containerColor, onClick)
}

@Composable
fun FilledButton(
    modifier: Modifier = Modifier,
    title: String,
    @DrawableRes image: Int? = null,
    isDark: Boolean,
    isEnabled: Boolean = true,
    isSynchronizing: Boolean = false,
    imageSpacing: Dp = 6.dp,
    horizontalPadding: Dp = 24.dp,
    containerColor: Color? = null,
    onClick: (() -> Unit)? = null
) {
    // containerColor replaces only the enabled background; the disabled background and both
    // content colours always come from the palette. For example, isDark = true with no
    // containerColor gives a brown80 background with sand10 content.
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = containerColor ?: backgroundColor(isDark, true),
        contentColor = foregroundColor(isDark, true),
        disabledBackgroundColor = backgroundColor(isDark, false),
        disabledContentColor = foregroundColor(isDark, false)
    )

    Button(
        onClick = { if (!isSynchronizing.showReaction(isEnabled)) { onClick?.invoke() } },
        modifier = modifier.defaultMinSize(minWidth = 80.dp, minHeight = 40.dp).padding(horizontal = horizontalPadding, vertical = 0.dp).height(40.dp),
        enabled = isEnabled,
        elevation = null,
        shape = RoundedCornerShape(2.dp),
        colors = colors
    ) {
        if (isSynchronizing.showReaction(isEnabled)) {
            // The Box centres the indicator on top of the transparent row, so the indicator does
            // not change the button's width.
            Box(contentAlignment = Alignment.Center) {
                // Invisible content keeps the button's size while the progress indicator is shown
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    if (image != null) {
                        Icon(
                            painter = painterResource(id = image),
                            contentDescription = null,
                            modifier = Modifier.size(18.dp).alpha(0f)
                        )

                        Spacer(modifier = Modifier.width(imageSpacing))
                    }

                    Text(
                        text = title.uppercase(),
                        modifier = Modifier.alpha(0f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = button
                    )
                }

                // isEnabled is always true in this branch, so the indicator takes the enabled
                // content colour.
                SGCircularProgressIndicator(
                    modifier = Modifier.size(22.dp),
                    color = foregroundColor(isDark, isEnabled)
                )
            }
        } else {
            // The icon and its spacer appear only together, so a title-only button has no leading
            // gap.
            image?.let {
                Icon(
                    painter = painterResource(id = image),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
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
 * The dark and light palettes swap the same two colours: dark mode draws sand10 content on
 * brown80, and light mode draws brown80 content on sand10.
 */
@Composable private fun foregroundColor(isDark: Boolean, isEnabled: Boolean): Color =
    if (isDark) darkForegroundColor(isEnabled) else lightForegroundColor(isEnabled)

@Composable private fun darkForegroundColor(isEnabled: Boolean): Color =
    if (isEnabled) AppColor.sand10 else AppColor.disabled10

@Composable private fun backgroundColor(isDark: Boolean, isEnabled: Boolean): Color =
    if (isDark) darkBackgroundColor(isEnabled) else lightBackgroundColor(isEnabled)

@Composable private fun darkBackgroundColor(isEnabled: Boolean): Color =
    if (isEnabled) AppColor.brown80 else AppColor.disabled20

@Composable private fun lightBackgroundColor(isEnabled: Boolean): Color =
    if (isEnabled) AppColor.sand10 else AppColor.disabled30

@Composable private fun lightForegroundColor(isEnabled: Boolean): Color =
    if (isEnabled) AppColor.brown80 else AppColor.disabled10

/**
 * The receiver is the synchronizing flag, and the result is true only when it and isEnabled are
 * both true. For example, true.showReaction(false) is false, so a disabled button shows its normal
 * content instead of the indicator.
 */
private fun Boolean.showReaction(isEnabled: Boolean): Boolean =
    this && isEnabled
