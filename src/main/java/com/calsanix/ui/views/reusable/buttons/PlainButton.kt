/*
 * Draws a text button with no background, optionally with a leading icon. A spinner replaces the
 * row while loading. One overload takes a string resource, resolves it and forwards to the String
 * overload, which does all the drawing. Colour comes from the style, chosen by isDark and enabled,
 * and is shared by the text, the icon and the spinner.
 */
package com.calsanix.ui.views.reusable.buttons

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.calsanix.ui.views.global.theme.button
import com.calsanix.ui.views.reusable.SGCircularProgressIndicator

/**
 * Resolves the text id with stringResource and passes every other argument through unchanged.
 * contentDescription stays an id here and is resolved in the String overload.
 */
@Composable
fun PlainButton(
    modifier: Modifier = Modifier,
    @StringRes text: Int,
    @DrawableRes icon: Int? = null,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    isDark: Boolean = true,
    underline: Boolean = false,
    style: PlainButtonStyle = PlainButtonStyle.PlainStyle,
    @StringRes contentDescription: Int? = null,
    onClick: () -> Unit = {},
) = PlainButton(
    modifier = modifier,
    text = stringResource(id = text),
    icon = icon,
    enabled = enabled,
    isLoading = isLoading,
    isDark = isDark,
    underline = underline,
    style = style,
    contentDescription = contentDescription,
    onClick = onClick,
)

/**
 * A text button without background. isDark draws it in the style's dark colour (for light
 * backgrounds), else in its light colour; a disabled button uses the matching disabled colour and
 * ignores taps. While loading a small spinner replaces the text.
 */
@Composable
fun PlainButton(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes icon: Int? = null,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    isDark: Boolean = true,
    underline: Boolean = false,
    style: PlainButtonStyle = PlainButtonStyle.PlainStyle,
    @StringRes contentDescription: Int? = null,
    onClick: () -> Unit = {},
) {
    // The branch order picks one of four colours. For example, isDark = false with enabled = false
    // falls through to lightDisabledColor.
    val color = when {
        isDark && enabled -> style.darkColor
        isDark -> style.darkDisabledColor
        enabled -> style.lightColor
        else -> style.lightDisabledColor
    }
    // When no id is given this is null and no description is added to the semantics.
    val description = contentDescription?.let { stringResource(id = it) }

    // Taps are ignored while loading as well as when disabled. Because clickable comes before
    // padding, the 8 dp vertical padding is part of the tap area.
    Box(
        modifier = modifier
            .clickable(enabled = enabled && !isLoading, onClick = onClick)
            .padding(vertical = 8.dp)
            .then(if (description != null) Modifier.semantics { this.contentDescription = description } else Modifier),
        contentAlignment = Alignment.Center
    ) {
        if (isLoading) {
            // The spinner takes the same colour as the text it replaces.
            SGCircularProgressIndicator(modifier = Modifier.size(16.dp), color = color)
        } else {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                icon?.let {
                    // The icon is tinted like the text and has a null description, so screen
                    // readers announce only the text or the set description.
                    Icon(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = color
                    )
                }
                // The text is underlined only when underline is true.
                Text(
                    text = text,
                    color = color,
                    style = button,
                    textDecoration = if (underline) TextDecoration.Underline else null
                )
            }
        }
    }
}
