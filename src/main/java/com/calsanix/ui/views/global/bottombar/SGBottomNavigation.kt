/*
 * Draws one tab of a bottom bar as a composable inside a Row. A Box takes an equal share of the
 * row's width and its full height, reacts to taps as a selectable item with the Tab role, and
 * centers a Column holding the icon and, when allowed, the label. LocalContentColor is switched by
 * the selected flag around that Column only, and the extra content slot is drawn last in the same
 * Box.
 */
package com.calsanix.ui.views.global.bottombar

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role

/**
 * One tab of the bottom bar: the icon above its label, tinted with [selectedContentColor] or
 * [unselectedContentColor], and a [content] slot drawn over the item (badges, animations). The
 * label is shown always, or only when selected if [alwaysShowLabel] is false.
 */
@Composable
fun RowScope.SGBottomNavigationItem(
    selected: Boolean,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: @Composable (() -> Unit)? = null,
    alwaysShowLabel: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    selectedContentColor: Color = LocalContentColor.current,
    unselectedContentColor: Color = selectedContentColor.copy(alpha = ContentAlpha.medium),
    content: @Composable BoxScope.() -> Unit = {},
) {
    // weight(1f) splits the row's width evenly among all items that also use weight 1, and while
    // enabled is false the item ignores taps.
    Box(
        modifier = modifier
            .selectable(
                selected = selected,
                onClick = onClick,
                enabled = enabled,
                role = Role.Tab,
                interactionSource = interactionSource,
                indication = LocalIndication.current,
            )
            .weight(1f)
            .fillMaxHeight(),
        contentAlignment = Alignment.Center,
    ) {
        // The icon and label pick up LocalContentColor, so providing it here tints both without
        // passing a color down; the content slot below sits outside this provider and keeps the
        // caller's color.
        CompositionLocalProvider(
            LocalContentColor provides if (selected) selectedContentColor else unselectedContentColor
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                icon()
                // With a label given, alwaysShowLabel false and selected false, only the icon is
                // laid out, and the Column centers it alone in the tab.
                if (label != null && (alwaysShowLabel || selected)) {
                    label()
                }
            }
        }
        // Drawn after the Column, so it lies on top of the icon and label, centered by the Box
        // unless it sets its own alignment through BoxScope.
        content()
    }
}
