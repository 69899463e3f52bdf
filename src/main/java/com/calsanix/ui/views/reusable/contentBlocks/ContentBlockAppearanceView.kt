/*
 * Wraps content blocks in Compose boxes that apply an appearance: a content color handed to
 * descendants through LocalContentColor, a background, and, in the first function, vertical
 * spacing and optional click handling. ContentBlockAppearanceView nests an outer box for
 * background and z-order around an inner full-width box for padding and clicks. The lazy-list
 * variant only sets color and background, and falls back to a bare box when the appearance is
 * null.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.zIndex

import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance
import com.calsanix.extensions.domain.color
import com.calsanix.extensions.toColor
import com.calsanix.extensions.value

/**
 * Wrap content block in a composable that applies generic appearance to the content block.
 *
 * The content fills the whole available width.
 */
@Composable
fun ContentBlockAppearanceView(
    appearance: IContentAppearance,
    onClick: (() -> Unit)? = null,
    contentDescription: String? = null,
    clickLabel: String? = null,
    ignoreBackground: Boolean = false,
    zIndex: Float = 0F,
    content: @Composable BoxScope.() -> Unit
) {
    // The text contrast becomes the default content color, so children that read LocalContentColor
    // use it without being passed a color.
    CompositionLocalProvider(
        LocalContentColor provides appearance.appearance.textContrast.toColor()
    ) {
        Box(
            modifier = Modifier
                .background(if (ignoreBackground) Color.Transparent else {
                    appearance.appearance.backgroundColor.color
                }).zIndex(zIndex)
        ) {
            // Without a handler the plain Modifier adds nothing, so the inner box does not react
            // to clicks.
            var clickModifier = when (onClick) {
                null -> Modifier
                else -> Modifier.clickable(onClick = onClick)
            }

            // Replaces the child semantics with the given description and click label
            if (onClick != null && contentDescription != null) {
                // Child semantics are cleared only when both a handler and a description exist, so
                // accessibility services then see a single node with the description and a click
                // action labeled clickLabel.
                clickModifier = Modifier.then(clickModifier)
                    .clearAndSetSemantics {
                        this.contentDescription = contentDescription
                        onClick(label = clickLabel) {
                            onClick.invoke()
                            // Returning true reports the accessibility click as handled.
                            return@onClick true
                        }
                    }
            }

            // Padding comes before the click modifier, so the clickable area excludes the top and
            // bottom spacing.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = appearance.appearance.spacing.top.value(),
                        bottom = appearance.appearance.spacing.bottom.value()
                    )
                    .then(clickModifier)
            ) {
                content()
            }
        }
    }
}

/**
 * Wrap content block in a composable that applies generic appearance to the content block.
 */
@Composable
fun ContentBlockAppearanceViewInLazyListItems(
    appearance: IContentAppearance?,
    content: @Composable BoxScope.() -> Unit
) {
    // This variant applies no spacing, width filling or click handling, and its z-index is fixed
    // at zero.
    return when (appearance) {
        // A null appearance still gets a Box, so content keeps its BoxScope receiver.
        null -> Box(
            modifier = Modifier
        ) {
            content()
        }
        else -> {
            CompositionLocalProvider(
                LocalContentColor provides appearance.appearance.textContrast.toColor()
            ) {
                Box(
                    modifier = Modifier
                        .background(appearance.appearance.backgroundColor.color)
                        .zIndex(0F)
                ) {
                    content()
                }
            }
        }
    }
}
